/*
 * Requests version info and user info for the main screen through the shared API service and hands
 * each successful result to the attached view. Each request is composed with the scheduler helper,
 * subscribed, and its disposable registered with the base presenter.
 */
package com.welrovel.lanqingandroid.mvp.presenter.main_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.main_contract.MainContract
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class MainPresenter : BaseRxPresenter<MainContract.View>(), MainContract.Presenter {
    override fun getVersion(type: String) {

        val disposable = RetrofitManager.apiService.getVersion(
            type
        ).compose(RxManage.rxSchedulerObservableHelper()).subscribe({
            // Safe call: if no view is attached when the result arrives, the result is dropped.
            mView?.getVersion(it)
        }, {
            // errors are ignored
        })

        addSubScription(disposable)
    }

    override fun getUserInfo() {
        val disposable = RetrofitManager.apiService.getUserInfo().compose(RxManage.rxSchedulerObservableHelper()).subscribe({
            mView?.getUserInfo(it)
        }, {
            // errors are ignored
        })

        addSubScription(disposable)
    }
}
