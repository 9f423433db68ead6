/*
 * Activity base that pairs itself, as the view, with a presenter. initView creates the presenter
 * through createPresenter and attaches this activity; onDestroy detaches it. The IBaseView
 * callbacks do nothing except showErrorMsg, which shows a short toast.
 */
package com.welrovel.basemodule.base.base_mvp

import android.os.Bundle
import android.widget.Toast
import com.welrovel.basemodule.base.BaseActivity
import com.welrovel.basemodule.base.IBasePresenter
import com.welrovel.basemodule.base.IBaseView

abstract class BaseMvpActivity<V : IBaseView, P : IBasePresenter<in V>> : BaseActivity(), IBaseView {

    @get:JvmName("mPresenter")
    var mPresenter: P?=null

    fun getMPresenter() = mPresenter

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mPresenter = createPresenter()
        // The unchecked cast assumes the subclass implements V; because initView runs inside
        // BaseActivity.onCreate, attachment happens before initData.
        this.mPresenter?.attachView(this as V)

    }
    override fun initListener() {
        super.initListener()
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
