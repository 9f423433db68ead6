/*
 * Base for screens. onCreate installs touch effects and stores the application context and the
 * activity. It then inflates the subclass layout and styles the status and navigation bars white
 * with dark status icons. Finally it calls initView, initData and initListener in that order.
 * Subclasses that override initView should call super to keep the dialog settings.
 */
package com.welrovel.lanqingandroid.base

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar
import com.kongzue.dialog.util.DialogSettings
import com.lky.toucheffectsmodule.factory.TouchEffectsFactory
import com.welrovel.lanqingandroid.R

/**
 * Description: <BaseActivity> Activity基类
 */
abstract class BaseActivity : AppCompatActivity() {
    @get:JvmName("mContext")
    lateinit var mContext: Context
    @get:JvmName("mActivity")
    lateinit var mActivity: AppCompatActivity

    fun getMContext() = mContext
    fun getMActivity() = mActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate and setContentView, so it is in place before any layout
        // is inflated.
        TouchEffectsFactory.initTouchEffects(this)
        super.onCreate(savedInstanceState)
        // mContext is the application context, not the activity; use mActivity wherever an
        // activity is required.
        mContext = applicationContext
        mActivity = this
        setContentView(getLayoutId())

        // 状态栏
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            statusBarColor(R.color.white)
            fitsSystemWindows(true)
            navigationBarColor(R.color.white)
        }.init() // 所有子类都将继承这些相同的属性
        initView(savedInstanceState)
        initData()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /** 布局文件ID */
    abstract fun getLayoutId(): Int

    /** 初始化view */
    open fun initView(savedInstanceState: Bundle?) {
        // Dialogs shown from any screen become non-cancelable by default before init applies the
        // settings.
        DialogSettings.cancelable = false
        DialogSettings.init()
    }

    /** 初始化数据 */
    abstract fun initData()

    /** 初始化监听 */
    open fun initListener() {}

}
