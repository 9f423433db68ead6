/*
 * Gives activities a presenter lifecycle on top of BaseActivity. The presenter from
 * createPresenter is created and attached in initView, after the superclass has done its own
 * setup, and it is detached in onDestroy. The view-state callbacks do nothing unless a subclass
 * overrides them, and error messages are shown as toasts.
 */
package com.welrovel.lanqingandroid.base.base_mvp

import android.os.Bundle

import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.base.BaseActivity
import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView

abstract class BaseMvpActivity<V : IBaseView, P : IBasePresenter<V>> : BaseActivity(), IBaseView {

    @get:JvmName("mPresenter")
    var mPresenter: P? = null

    /**
     * Because the property getter is renamed to mPresenter on the JVM, this function can use the
     * name getMPresenter without a signature clash. It returns the same nullable presenter, which
     * is null until initView has run.
     */
    fun getMPresenter() = mPresenter

    /**
     * 初始化布局以及View控件
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mPresenter = createPresenter()
        // The presenter is attached with this activity cast to V, so a subclass must implement V.
        mPresenter?.attachView(this@BaseMvpActivity as V)
    }

    abstract fun createPresenter(): P

    /**
     * 绑定控件的点击事件
     */
    override fun initListener() {
        super.initListener()
    }

    /**
     * Activity销毁时解绑Presenter
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
    }

    //多状态布局显示
    override fun showLoading() {}
    override fun showContent() {}
    override fun showError() {}
    override fun showNoNetwork() {}
    override fun dismissLoading() {}
    override fun tokenFailure() {}

    // 统一处理错误信息
    override fun showErrorMsg(msg: String) {
        ToastyUtil.showToast(msg)
    }
}
