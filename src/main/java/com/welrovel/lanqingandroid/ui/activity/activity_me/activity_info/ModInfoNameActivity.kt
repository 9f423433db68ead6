/*
 * Edits the nickname. It fills the field from the launching intent, then on each resume focuses
 * the field and opens the keyboard after a short delay. Confirming posts the text as an InfoEvent
 * on the default EventBus and closes the screen. An empty field only shows a toast and keeps the
 * screen open.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_info

import android.content.Context
import android.view.inputmethod.InputMethodManager

import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.BaseActivity

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_modinfoname.*

import org.greenrobot.eventbus.EventBus

class ModInfoNameActivity : BaseActivity() {
    override fun initData() {
        // A missing "nikeName" extra gives null, which leaves the field blank.
        val stringExtra = intent.getStringExtra("nikeName")
        et_name.setText(stringExtra)
    }

    override fun onResume() {
        super.onResume()
        //让edittext获取焦点
        et_name.isFocusable = true
        et_name.isFocusableInTouchMode = true
        //请求获取焦点
        et_name.requestFocus()
        //调用系统输入法
        val timer = Timer()
        // Delayed 500 ms; the task runs on the Timer's own thread, not the UI thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                //timer内执行此方法
                val inputManager = getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                inputManager.showSoftInput(et_name, InputMethodManager.SHOW_IMPLICIT)
                // Cancelling ends the Timer's thread after its single run, so each resume leaves
                // no timer behind.
                timer.cancel()
            }
        }, 500) //延迟500毫秒执行Timer
    }

    override fun getLayoutId(): Int = R.layout.activity_modinfoname

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener {
            finish()
        }
        tv_mod.setOnClickListener {
            // Only an exactly empty string is rejected; whitespace-only names pass.
            if (et_name.text.toString() != "") {
                EventBus.getDefault().post(InfoEvent(InfoEventConstant.NikeName, et_name.text.toString()))
                finish()
            } else {
                ToastyUtil.showToast("昵称不能为空")
            }
        }
    }
}
