/*
 * Does the same job as the activity base, but for fragments. In initView, after BaseFragment's own
 * setup, the presenter from createPresenter is created and attached with this fragment as its
 * view, and onDestroy detaches it. View-state callbacks are empty by default, and errors are shown
 * as toasts.
 */
package com.welrovel.lanqingandroid.base.base_mvp

import android.os.Bundle
import android.view.View

import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.base.BaseFragment
import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView

abstract class BaseMvpFragment<V : IBaseView, P : IBasePresenter<V>> : BaseFragment(), IBaseView {

    @get:JvmName("mPresenter")
    var mPresenter: P? = null

    /**
     * The getter is renamed on the JVM, so this explicit accessor can take its place. It stays
     * null until initView has run.
     */
    fun getMPresenter() = mPresenter

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mPresenter = createPresenter()
        // The cast requires the subclass to implement V.
        mPresenter?.attachView(this@BaseMvpFragment as V)
    }

    abstract fun createPresenter(): P

    /**
     * Fragment销毁时解绑Presenter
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
