/*
 * Fragment version of the MVP base: initView, reached from onViewCreated, creates the presenter
 * and attaches this fragment as its view before lazyLoad can run, and onDestroy detaches it. Error
 * messages show as a short toast; the other view callbacks do nothing.
 */
package com.welrovel.basemodule.base.base_mvp

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.welrovel.basemodule.base.BaseFragment
import com.welrovel.basemodule.base.IBasePresenter
import com.welrovel.basemodule.base.IBaseView

abstract class BaseMvpFragment<V : IBaseView, P : IBasePresenter<in V>> : BaseFragment(), IBaseView {

    /**
     * Null until onViewCreated, so code running earlier sees no presenter.
     */
    var mPresenter: P ?= null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mPresenter = createPresenter()
        this.mPresenter?.attachView(this as V)
    }

    abstract fun createPresenter(): P

    override fun onDestroy() {
        super.onDestroy()
        this.mPresenter?.detachView()
    }

    override fun showError() {
    }

    override fun showNoNetwork() {
    }

    override fun tokenFailure() {
    }

    override fun showContent() {
    }

    override fun showLoading() {
    }

    override fun dismissLoading() {
    }

    override fun showErrorMsg(msg: String) {
        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show()
    }

}
