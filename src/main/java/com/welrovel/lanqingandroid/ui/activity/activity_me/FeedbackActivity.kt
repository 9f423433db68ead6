/*
 * A feedback screen. On resume it focuses the text field, and half a second later a timer asks the
 * input method to show the keyboard; onPause cancels that timer. Each text change switches the
 * submit button between a grey style and a green style. Tapping submit is limited by a one-second
 * click window and sends non-empty text to the presenter. The reply comes back through feedback(),
 * which closes the screen on code 0 or shows the server message on code 1.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Checkable
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.base.lastClickTime
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.info_contract.FeedBackContract
import com.welrovel.lanqingandroid.mvp.presenter.info_presenter.FeedBackPresenter
import kotlinx.android.synthetic.main.activity_feedback.*
import java.util.Timer
import java.util.TimerTask

class FeedbackActivity : BaseMvpActivity<FeedBackContract.View,
        FeedBackPresenter>(), FeedBackContract.View {
    /**
     * Keeps the keyboard request that onResume schedules so onPause can cancel it; it is null when
     * nothing is pending.
     */
    private var keyboardTimer: Timer? = null

    override fun createPresenter(): FeedBackPresenter {
        return FeedBackPresenter()
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        et_address.isFocusable = true
        et_address.isFocusableInTouchMode = true
        et_address.requestFocus()
        // Each resume creates a new Timer, and onPause cancels it and drops it, so at most one
        // delayed keyboard request is pending.
        keyboardTimer = Timer()
        keyboardTimer?.schedule(object : TimerTask() {
            // Runs on the Timer's own thread, 500 ms after onResume.
            override fun run() {
                //打开软键盘
                val imm =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(et_address, InputMethodManager.SHOW_IMPLICIT)
            }
        }, 500)
    }

    override fun onPause() {
        // Cancelling before super.onPause stops a queued keyboard request from firing after the
        // screen has left the foreground.
        keyboardTimer?.cancel()
        keyboardTimer = null
        super.onPause()
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }

        })
        et_address.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {

            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Only non-null empty text gets the grey style; null text falls to the green
                // branch. The style changes only the look, so the click handler checks for empty
                // text again.
                if (p0 != null && p0.length == 0) {
                    //不可用
                    ll_submit.setBackgroundResource(R.drawable.setting_sumbit_grey)
                    tv_submit.setTextColor(Color.parseColor("#ffbdbdbd"))

                } else {
                    //可用
                    ll_submit.setBackgroundResource(R.drawable.login_code_green)
                    tv_submit.setTextColor(Color.WHITE)

                }

            }

        })
        ll_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var currentTimeMillis = System.currentTimeMillis()
                // ignore repeated clicks within one second
                if (currentTimeMillis - ll_submit.lastClickTime > 1000 || ll_submit is Checkable) {
                    ll_submit.lastClickTime = currentTimeMillis

                    // Only an exactly empty string is rejected; text made only of whitespace is
                    // still sent.
                    if (et_address.text.toString()==""){
                        ToastyUtil.showToast("请输入内容")
                    }else{
                        mPresenter?.feedback(et_address.text.toString())
                    }


                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun feedback(responseBean: BaseResponseBean<String>) {
        // Codes other than 0 and 1 fall through silently and leave the screen open.
        when(responseBean.code) {
            0 -> {
                ToastyUtil.showToast("反馈成功")
                finish()
            }
            1 -> {
                ToastyUtil.showToast(responseBean.message)
            }
        }
    }
}
