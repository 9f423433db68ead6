/*
 * Fetches the honor list for a pageSize through apiService and RxManage's transformer. On success
 * the view gets the response and then dismissLoading. Errors go to ExceptionHandle, and the
 * Disposable goes to addSubScription.
 */
package com.welrovel.lanqingandroid.mvp.presenter.honor_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.honor_contract.HonorContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class HonorPresenter :BaseRxPresenter<HonorContract.View>(),HonorContract.Presenter{

    override fun getMyHonor(pageSize: Int) {
        val disposable = RetrofitManager.apiService
                .myHonor(pageSize)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe({ bean ->
                    mView?.getMyHonor(bean)
                    // Only the success branch calls dismissLoading here. On error, the view is
                    // handed to ExceptionHandle instead.
                    mView?.dismissLoading()
                }, { e -> ExceptionHandle.handleException(e, mView) })
        addSubScription(disposable)
    }
}
