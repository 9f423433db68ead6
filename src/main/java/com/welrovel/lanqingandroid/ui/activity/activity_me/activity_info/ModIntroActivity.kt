/*
 * Edits the profile intro the same way the nickname screen does. It fills the field from the
 * "intro" extra, then on each resume focuses it and opens the keyboard after a delay. Confirming
 * posts the text as an InfoEvent tagged Intro and closes.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_info

import android.content.Context
import android.view.inputmethod.InputMethodManager

import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.BaseActivity

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_modintro.*

import org.greenrobot.eventbus.EventBus

class ModIntroActivity : BaseActivity() {
    override fun onResume() {
        super.onResume()
        //让edittext获取焦点
        et_intro.isFocusable = true
        et_intro.isFocusableInTouchMode = true
        //请求获取焦点
        et_intro.requestFocus()
        //调用系统输入法
        val timer = Timer()
        // Each resume makes a fresh Timer, which cancels itself after showing the keyboard once.
        timer.schedule(object : TimerTask() {
            override fun run() {
                //timer内执行此方法
                val inputManager = getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                inputManager.showSoftInput(et_intro, InputMethodManager.SHOW_IMPLICIT)
                timer.cancel()
            }
        }, 500) //延迟500毫秒执行Timer
    }

    override fun getLayoutId(): Int = R.layout.activity_modintro

    override fun initData() {
        // Null when the extra is absent, leaving the field blank.
        val stringExtra = intent.getStringExtra("intro")
        et_intro.setText(stringExtra)
    }

    override fun initListener() {
        super.initListener()
        tv_mod.setOnClickListener {
            // Unlike the nickname screen there is no empty check, so an empty intro is posted too.
            EventBus.getDefault().post(InfoEvent(InfoEventConstant.Intro, et_intro.text.toString()))
            finish()
        }
        img_back.setOnClickListener {
            finish()
        }
    }
}
