/*
 * Base for screens: onCreate stores the application context and the activity itself, sets the
 * subclass layout, styles the status and navigation bars white with dark icons, then calls
 * initView, initData and initListener in that order.
 */
package com.welrovel.basemodule.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.welrovel.basemodule.R

abstract class BaseActivity : AppCompatActivity() {
     lateinit var mContext : Context
     /**
      * JvmName renames the generated getter to mActivity so it does not clash on the JVM with the
      * explicit getMActivity below.
      */
     @get:JvmName("mActivity")
     lateinit var mActivity : AppCompatActivity

     fun getMActivity() = mActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = applicationContext
        mActivity = this
        setContentView(getLayoutId())

        //状态栏黑色字体
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.color_white)
            .fitsSystemWindows(true)
            .navigationBarColor(R.color.color_white)
            .init()

        initView(savedInstanceState)
        initData()
        initListener()

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    abstract fun getLayoutId(): Int

    open fun initView(savedInstanceState: Bundle?){}

    abstract fun initData()

    open fun initListener(){}

}
