/*
 * A presenter base on the platform Activity that sets no layout in onCreate. onCreate stores the
 * application context and this instance, creates and attaches the presenter, and then calls
 * initData and initListener, so the presenter is ready when initData runs. onDestroy detaches it.
 * Error messages are shown as long toasts through the application context.
 */
package com.welrovel.lanqingandroid.base.base_mvp

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.Toast

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView

/**
 * 微信登录Activity基类
 */
abstract class BaseWxLoginActivity<V : IBaseView, P : IBasePresenter<V>> : Activity(), IBaseView {

    var mPresenter: P? = null

    /**
     * Set in onCreate before initData. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var mActivity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = applicationContext
        mActivity = this@BaseWxLoginActivity
        mPresenter = createPresenter()
        // The subclass must implement V for this cast.
        mPresenter?.attachView(this@BaseWxLoginActivity as V)
        initData()
        initListener()
    }

    open fun initListener() {

    }

    open fun initView(savedInstanceState: Bundle?) {

    }

    abstract fun initData()

    abstract fun createPresenter(): P

    override fun showLoading() {

    }

    override fun showContent() {
    }

    override fun showError() {
    }


    override fun showNoNetwork() {
    }

    override fun showErrorMsg(msg: String) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show()
    }

    override fun dismissLoading() {

    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
    }

}
