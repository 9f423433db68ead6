/*
 * Lets the user type a complaint and sends it, together with the "TALENTS" intent extra, as a JSON
 * request through the presenter. On start, the input gets focus and the soft keyboard opens after
 * a short delay. A text watcher switches the submit button between grey and green styling. Tapping
 * submit builds a TalentShowComplain, serializes it with Gson into an application/json RequestBody
 * and hands it to the presenter. The presenter's result comes back in complainTalentShow, which
 * closes the screen on code 0 or shows the server message on code 1.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_talentshow

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager

import com.blankj.utilcode.util.GsonUtils
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.TalentShowComplain
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.TalentShowComplainContract
import com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter.TalentShowComplainPresenter

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_talentshowcompetition.*

import okhttp3.MediaType
import okhttp3.RequestBody

class TalentshowComplainActivity : BaseMvpActivity<TalentShowComplainContract.View, TalentShowComplainPresenter>(), TalentShowComplainContract.View{

    override fun createPresenter(): TalentShowComplainPresenter {
        return TalentShowComplainPresenter()
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Focusable-in-touch-mode has to be enabled before requestFocus, or the focus request is
        // ignored while the device is in touch mode.
        et_address.setFocusable(true)
        et_address.setFocusableInTouchMode(true)
        et_address.requestFocus()
        // Open the soft keyboard after a short delay
        val timer = Timer()
        // The 500 ms delay gives the window time to attach before showSoftInput is called. The
        // timer cancels itself after its single run, which ends its background thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(et_address, InputMethodManager.SHOW_IMPLICIT)
                timer.cancel()
            }
        }, 500)
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener {
            finish()
        }
        et_address.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only empty text greys the button; one typed character switches it to the green
                // background with white text. The button stays clickable either way, and the real
                // empty check is made in the submit listener.
                if (s != null && s.length == 0){
                    ll_submit.setBackgroundResource(R.drawable.setting_sumbit_grey)
                    tv_submit.setTextColor(Color.parseColor("#ffbdbdbd"))
                }else{
                    ll_submit.setBackgroundResource(R.drawable.login_code_green)
                    tv_submit.setTextColor(Color.WHITE)
                }
            }

            override fun afterTextChanged(edit: Editable?) {
            }
        })
        ll_submit.setOnClickListener {
            // Empty text only shows a toast and sends nothing. Whitespace-only text is not equal
            // to "" and is submitted.
            if (et_address.text.toString() == ""){
                ToastyUtil.showToast("请输入内容")
            }else{
                val MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8")
                val TALENTS = intent.getStringExtra("TALENTS")
                // The "TALENTS" extra from the launching screen is paired with the typed text in
                // the bean that Gson turns into the body.
                val map = TalentShowComplain(TALENTS!!, et_address.text.toString())
                val requestbody = RequestBody.create(MEDIA_TYPE,GsonUtils.toJson(map))
                mPresenter?.complainTalentShow(requestbody)
            }
        }
    }

    override fun complainTalentShow(responseBean: BaseResponseBean<String>) {
        // Only codes 0 and 1 are handled; any other code leaves the screen open with no message.
        when(responseBean.code) {
            0 ->{
                ToastyUtil.showToast("投诉成功")
                finish()
            }
            1 ->{
                ToastyUtil.showToast(responseBean.message)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_talentshowcompetition
    }
}
