/*
 * Loads the current user's info for the profile screen and pushes it to the view; failures go to
 * ExceptionHandle together with the same view.
 */
package com.welrovel.lanqingandroid.mvp.presenter.me_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.me_contract.MeContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class MePresenter : BaseRxPresenter<MeContract.View>(), MeContract.Presenter{
    override fun getUserInfo() {
        val disposable = RetrofitManager.apiService.getUserInfo().compose(RxManage.rxSchedulerObservableHelper()).subscribe({
            mView?.getUserInfo(it)
            // Loading is dismissed only after the result is delivered; on failure only the handler
            // is called here.
            mView?.dismissLoading()
        }, {
            ExceptionHandle.handleException(it, mView)
        })

        addSubScription(disposable)
    }
}
