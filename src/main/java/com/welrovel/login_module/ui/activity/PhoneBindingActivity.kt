/*
 * A user arriving from a third-party login binds a phone number on this screen; it is started with
 * a login type and a user id. Typing exactly 11 characters enables the code button, which asks the
 * presenter for a verification code; a reply with code 0 starts a 60-second countdown that locks
 * the button. With an 11-character phone and a 6-character code, the login button posts all four
 * values as JSON. A successful binding saves the user, broadcasts it on EventBus, closes the
 * AuthHelper login screen and finishes. The timer is cancelled in onDestroy.
 */
package com.welrovel.login_module.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View

import com.blankj.utilcode.util.GsonUtils
import com.xuanwu.jiyansdk.AuthHelper
import com.welrovel.basemodule.base.base_mvp.BaseMvpActivity
import com.welrovel.basemodule.bean.UserBean
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.login_module.R
import com.welrovel.login_module.mvp.contract.PhoneBindingContract
import com.welrovel.login_module.mvp.presenter.PhoneBindingPresenter
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.login_module.util.ViewModuleUtil
import com.welrovel.network_module.bean.BaseResponseBean

import kotlinx.android.synthetic.main.activity_phonebinding.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

/**
 * 页面描述：手机绑定界面
 **/
class PhoneBindingActivity : BaseMvpActivity<PhoneBindingContract.View, PhoneBindingPresenter>(),
    PhoneBindingContract.View, View.OnClickListener {
    companion object {
        /**
         * The extra keys "type" and "userId" must match the ones initData reads back.
         */
        fun startActivity(type: Int, userId: String, context: Context) {
            var intent = Intent(context, PhoneBindingActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }
    }

    /**
     * 第三方登录类型
     */
    private var type: Int = 0
    /**
     * Set in initData from the intent extra; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userId: String

    /**
     * Created in init, so one timer lives for the whole activity and start() restarts the same
     * countdown.
     */
    private val timeCount: TimeCount

    init {
        // 60000 ms in total with a tick every 1000 ms, so the label counts down in whole seconds
        // from about 60.
        timeCount = TimeCount(60 * 1000, 1000)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops ticks from touching this activity's views after it is destroyed.
        timeCount.cancel()
    }

    override fun createPresenter(): PhoneBindingPresenter {
        return PhoneBindingPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_phonebinding
    }

    override fun initData() {
        userId = intent.getStringExtra("userId")
        type = intent.getIntExtra("type", 0)
    }

    override fun initListener() {
        super.initListener()

        /*点击事件*/
        img_back.setOnClickListener(this)
        ll_get_code.setOnClickListener(this)
        img_delete_phone.setOnClickListener(this)
        ll_btn_login.setOnClickListener(this)
        /*手机号和验证码*/
        listnerPhone()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                finish()
            }

            R.id.ll_get_code -> {
                // The request is sent only when the text is exactly 11 characters long, the same
                // test the phone watcher uses to enable this button.
                if (et_phone.text.toString().length == 11) {
                    mPresenter?.getVerifyCode(et_phone.text.toString(), 2)
                }
            }

            R.id.img_delete_phone -> {
                et_phone.text.clear()
            }

            R.id.ll_btn_login -> {
                // Matches the watchers' rule for the green login style: 11 phone characters and 6
                // code characters.
                if (et_phone.text.toString().length == 11 && et_code.text.toString().length == 6) {
                    var mediaType = MediaType.parse("application/json; charset=utf-8")
                    // Gson turns this into a JSON object whose keys are the field names phone,
                    // type, userId and verifyCode.
                    var ss = ThirdPartyView(
                        et_phone.text.toString(),
                        type,
                        userId,
                        et_code.text.toString()
                    )

                    val body = RequestBody.create(mediaType, GsonUtils.toJson(ss))
                    mPresenter?.thirdPartyBinding(body)
                }
            }
        }
    }

    data class ThirdPartyView(
        val phone: String,
        val type: Int,
        val userId: String,
        val verifyCode: String
    )

    /**
     * 创建一个计时器
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // The synthetic view can be null once the layout is gone, so both callbacks return
            // early instead of throwing.
            if (ll_get_code == null) {
                return
            }
            // Each tick re-disables the button and re-applies the black style, overriding the
            // green style the phone watcher sets for an 11-character number.
            ll_get_code.isClickable = false
            ll_get_code.setBackgroundResource(R.drawable.login_code_black)
            tv_get_code.setTextColor(Color.BLACK)
            tv_get_code.text = "${millisUntilFinished / 1000}s"
        }

        override fun onFinish() {
            if (ll_get_code == null) {
                return
            }
            // Only the label and clickability change here; the background keeps the black style
            // from the last tick until the phone text changes again.
            tv_get_code.text = "重新获取"
            ll_get_code.isClickable = true
        }
    }


    /**
     * 监听手机号和验证码输入框变化
     */
    private fun listnerPhone() {
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The delete icon stays INVISIBLE rather than GONE, so it keeps its layout space
                // when hidden.
                if (s.toString().length > 0) {
                    img_delete_phone.visibility = View.VISIBLE
                } else {
                    img_delete_phone.visibility = View.INVISIBLE
                }

                // For example, entering the 11th digit turns the code button green and clickable,
                // and deleting one digit turns it black and unclickable again.
                if (s.toString().length == 11) {
                    ll_get_code.isClickable = true
                    ll_get_code.setBackgroundResource(R.drawable.login_code_green)
                    tv_get_code.setTextColor(Color.WHITE)
                } else {
                    ll_get_code.isClickable = false
                    ll_get_code.setBackgroundResource(R.drawable.login_code_black)
                    tv_get_code.setTextColor(Color.BLACK)
                }

                // Both watchers repeat this check because a change in either field can complete or
                // break the 11-plus-6 condition.
                if (s.toString().length == 11 && et_code.text.toString().length == 6) {
                    ll_btn_login.setBackgroundResource(R.drawable.login_btn_green)
                    tv_btn_login.setTextColor(Color.WHITE)
                } else {
                    ll_btn_login.setBackgroundResource(R.drawable.login_btn_grey)
                    tv_btn_login.setTextColor(Color.BLACK)
                }
            }
        })

        et_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length == 6 && et_phone.text.toString().length == 11) {
                    ll_btn_login.setBackgroundResource(R.drawable.login_btn_green)
                    tv_btn_login.setTextColor(Color.WHITE)
                } else {
                    ll_btn_login.setBackgroundResource(R.drawable.login_btn_grey)
                    tv_btn_login.setTextColor(Color.BLACK)
                }
            }
        })
    }


    /**
     * 获取验证码
     */
    override fun getVerifyCode(responseBean: BaseResponseBean<String>) {
        // Only code 0 starts the countdown; code 1 just shows a toast, and any other code does
        // nothing.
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
     * 第三方绑定
     */
    override fun thirdPartyBinding(responseBean: BaseResponseBean<UserBean>) {
        when (responseBean.code) {
            // On success the user data is saved first, then posted on EventBus, then the
            // AuthHelper login screen is closed and this one finishes.
            0 -> {
                ToastyUtil.showToast("绑定成功")
                LoginHelpUtil.saveInfo(responseBean.data)
                EventBus.getDefault().post(responseBean.data)
                AuthHelper.closeLoginActivity()
                finish()
            }
            // Code 1 shows the server's message; any other code is ignored.
            1 -> {
                ToastyUtil.showToast(responseBean.message)
            }
        }
    }


    /**
     * 点击输入框以外区域时隐藏键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once per touch rather than on
        // every move event.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            //获取当前获得焦点的View
            var v = currentFocus
            if (ViewModuleUtil.isShouldHideKeyboard(v, ev)) {
                ViewModuleUtil.hideKeyboard(v?.windowToken, getMActivity())
            }
        }
        // The event is always passed on, so taps still reach the views after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev)
    }

}
