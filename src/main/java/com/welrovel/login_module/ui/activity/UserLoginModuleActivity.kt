/*
 * Drives a phone-number and SMS-code login screen through UserLoginPresenter. Two text watchers
 * keep the get-code button clickable only while the phone field holds exactly 11 characters, and
 * they recolor the login button once the code field also holds 6. A get-code tap asks the
 * presenter for a code, and its GetVerifyCode callback starts the 60-second TimeCount on code 0. A
 * login tap, once the protocol image is selected, sends a JSON userRegisterView through
 * LoginForPhone. On success that callback stores the user, posts it on EventBus and closes the
 * screen, and onDestroy cancels the countdown.
 */
package com.welrovel.login_module.ui.activity

import android.animation.ObjectAnimator
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.GsonUtils
import com.xuanwu.jiyansdk.AuthHelper
import com.welrovel.basemodule.base.base_mvp.BaseMvpActivity
import com.welrovel.basemodule.bean.UserBean
import com.welrovel.basemodule.ui.WebActivity
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.login_module.R
import com.welrovel.login_module.mvp.contract.UserLoginContract
import com.welrovel.login_module.mvp.presenter.UserLoginPresenter
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.login_module.util.ViewModuleUtil
import com.welrovel.network_module.bean.BaseResponseBean

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own click listener for every tappable view, dispatching on view id in onClick.
 */
class UserLoginModuleActivity : BaseMvpActivity<UserLoginContract.View, UserLoginPresenter>(),
    UserLoginContract.View,
    View.OnClickListener {
    override fun getLayoutId(): Int = R.layout.activity_userlogin_module

    override fun createPresenter(): UserLoginPresenter = UserLoginPresenter()

    override fun initData() {

    }

    override fun initListener() {
        super.initListener()
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_get_code).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_protocol_agree).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_delete_phone).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_btn_login).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv_service).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv_privacy).setOnClickListener(this)

        // setOnClickListener marks a view clickable, so this must come after the listener
        // registration above to keep get-code disabled until the phone watcher sees 11 characters.
        findViewById<LinearLayout>(R.id.ll_get_code).isClickable = false
        ListnerPhoneAndCode()

    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.img_back -> {
                finish()
            }

            R.id.ll_get_code -> {
                // Re-checks the length here as well as relying on the watcher's clickable flag.
                if (findViewById<EditText>(R.id.et_phone).text.toString().length == 11) {
                    mPresenter?.GetVerifyCode(findViewById<EditText>(R.id.et_phone).text.toString(), 0)

                }
            }

            R.id.img_protocol_agree -> {
                // The selected state is the only record of agreement, and the login branch reads
                // it before sending anything.
                findViewById<ImageView>(R.id.img_protocol_agree).isSelected =
                    !findViewById<ImageView>(R.id.img_protocol_agree).isSelected
            }

            R.id.img_delete_phone -> {
                // Clearing fires the phone watcher with empty text, which hides this icon and
                // disables get-code.
                findViewById<EditText>(R.id.et_phone).text.clear()
            }

            R.id.ll_btn_login -> {
                // The login button is only recolored, never disabled, so this check alone decides
                // whether a request is sent; for example, 11 digits with a 5-digit code do
                // nothing.
                if (findViewById<EditText>(R.id.et_phone).text.toString().length == 11 && findViewById<EditText>(R.id.et_code).text.toString().length == 6) {
                    if (!findViewById<ImageView>(R.id.img_protocol_agree).isSelected) {
                        // Shake the protocol row to ask for agreement first
                        val animator1 = ObjectAnimator.ofFloat(
                            findViewById<LinearLayout>(R.id.ll_protocol),
                            "translationX",
                            0.0f, 10.0f, -10f, 10f, -10f, 10f, -10f, 0.0f
                        )
                        animator1.setDuration(500)
                        animator1.start()
                        // Returning here means no request is built until the user taps the
                        // agreement image.
                        return
                    }

                    val clipboardManager =
                        mActivity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // The body is the Gson JSON of a userRegisterView, so its keys follow that
                    // class's property names, and a null clipboard text becomes an empty inviter
                    // id.
                    val JSON = MediaType.parse("application/json; charset=utf-8")
                    // The inviter id is taken from the clipboard contents
                    val body = RequestBody.create(
                        JSON,
                        GsonUtils.toJson(userRegisterView(
                            (clipboardManager.text ?: "").toString(),
                            findViewById<EditText>(R.id.et_phone).text.toString(),
                            findViewById<EditText>(R.id.et_code).text.toString()
                        ))
                    )
                    mPresenter?.LoginForPhone(body)
                }

            }

            // Both links open WebActivity with the page under the "web" extra and an integer
            // "title" extra, 1 here and 0 for privacy.
            R.id.tv_service -> {
                val i = Intent(mActivity, WebActivity::class.java)
                i.putExtra("web", "https://app.example/userAgreement")
                i.putExtra("title", 1)
                startActivity(i)
            }

            R.id.tv_privacy -> {
                val i = Intent(mActivity, WebActivity::class.java)
                i.putExtra("web", "https://app.example/privacyProtocol")
                i.putExtra("title", 0)
                startActivity(i)
            }

        }
    }

    private fun ListnerPhoneAndCode() {
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit, and the length test is exact, so 10 or 12 characters both
            // leave get-code unclickable with black text.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length > 0) {
                    findViewById<ImageView>(R.id.img_delete_phone).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.img_delete_phone).visibility =
                        View.INVISIBLE
                }

                if (s.toString().length == 11) {
                    findViewById<LinearLayout>(R.id.ll_get_code).isClickable = true
                    findViewById<LinearLayout>(R.id.ll_get_code).setBackgroundResource(R.drawable.login_code_green)
                    findViewById<AppCompatTextView>(R.id.tv_get_code).setTextColor(Color.WHITE)
                } else {
                    findViewById<LinearLayout>(R.id.ll_get_code).isClickable = false
                    findViewById<LinearLayout>(R.id.ll_get_code).setBackgroundResource(R.drawable.login_code_black)
                    findViewById<AppCompatTextView>(R.id.tv_get_code).setTextColor(Color.BLACK)
                }

                // Checks the code field too, since an edit to either field can complete the
                // 11-and-6 pair; the code watcher mirrors this test.
                if (s.toString().length == 11 && findViewById<EditText>(R.id.et_code).text.toString().length == 6) {
                    findViewById<LinearLayout>(R.id.ll_btn_login).setBackgroundResource(R.drawable.login_btn_green)
                    findViewById<AppCompatTextView>(R.id.tv_btn_login).setTextColor(Color.WHITE)
                } else {
                    findViewById<LinearLayout>(R.id.ll_btn_login).setBackgroundResource(R.drawable.login_btn_grey)
                    findViewById<AppCompatTextView>(R.id.tv_btn_login).setTextColor(Color.BLACK)
                }
            }

        })

        findViewById<EditText>(R.id.et_code).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 6 && findViewById<EditText>(R.id.et_phone).text.toString().length == 11) {
                    findViewById<LinearLayout>(R.id.ll_btn_login).setBackgroundResource(R.drawable.login_btn_green)
                    findViewById<AppCompatTextView>(R.id.tv_btn_login).setTextColor(Color.WHITE)
                } else {
                    findViewById<LinearLayout>(R.id.ll_btn_login).setBackgroundResource(R.drawable.login_btn_grey)
                    findViewById<AppCompatTextView>(R.id.tv_btn_login).setTextColor(Color.BLACK)
                }
            }

        })

    }

    /**
     * Presenter callback: code 0 starts the countdown and confirms sending, 1 only shows a toast,
     * and any other code is ignored.
     */
    override fun GetVerifyCode(responseBean: BaseResponseBean<String>) {
        when (responseBean.code) {
            0 -> {
                timeCount.start()
                ToastyUtil.showToast("验证码已发送")
            }

            1 -> {
                ToastyUtil.showToast("验证码还在有效期中")
            }
        }
    }

    /**
     * On code 0 the user is saved before the AuthHelper login screen is closed and the UserBean is
     * posted to EventBus's default bus; code 1 shows an error toast, and other codes do nothing.
     */
    override fun LoginForPhone(responseBean: BaseResponseBean<UserBean>) {
        when (responseBean.code) {
            0 -> {
                ToastyUtil.showToast("登录成功")
                LoginHelpUtil.saveInfo(responseBean.data)
                AuthHelper.closeLoginActivity()
                EventBus.getDefault().post(responseBean.data)
                finish()
            }

            1 -> {
                ToastyUtil.showToast("验证码有误,请确认后再输入")
            }
        }
    }

    /**
     * A single timer serves the activity's whole life: 60,000 ms in total with a tick every 1,000
     * ms.
     */
    private var timeCount = TimeCount(1000 * 60L, 1000)

    /**
     * Declared inner so its callbacks can reach the activity's views.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Skips the tick if the view lookup returns null.
            if (findViewById<LinearLayout>(R.id.ll_get_code) == null) {
                return
            }
            // Re-applied on every tick because the phone watcher can make get-code clickable again
            // mid-countdown; the label shows whole seconds left, so 59,400 ms gives "59s".
            findViewById<LinearLayout>(R.id.ll_get_code).isClickable = false
            findViewById<LinearLayout>(R.id.ll_get_code).setBackgroundResource(R.drawable.login_code_black)
            findViewById<AppCompatTextView>(R.id.tv_get_code).setTextColor(Color.BLACK)
            findViewById<AppCompatTextView>(R.id.tv_get_code).text =
                "${millisUntilFinished / 1000}s"
        }


        override fun onFinish() {
            if (findViewById<LinearLayout>(R.id.ll_get_code) == null) {
                return
            }
            // Restores the retry label and lets the user request a new code.
            findViewById<AppCompatTextView>(R.id.tv_get_code).text = "重新获取"
            findViewById<LinearLayout>(R.id.ll_get_code).isClickable = true
        }


    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // The keyboard is dismissed only on ACTION_DOWN, and only when the helper says this
            // touch should hide it; the event is then always passed to super, so views still
            // receive it.
            if (ViewModuleUtil.isShouldHideKeyboard(getCurrentFocus(), ev)) {
                ViewModuleUtil.hideKeyboard(getCurrentFocus()?.getWindowToken(), mActivity)
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops any further ticks once the activity is gone.
        timeCount.cancel()
    }
}
