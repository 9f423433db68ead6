/*
 * Sends the feedback text through apiService and gives the response to the view's feedback method,
 * or gives the error to ExceptionHandle with the view; the Disposable goes to addSubScription.
 */
package com.welrovel.lanqingandroid.mvp.presenter.info_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.info_contract.FeedBackContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class FeedBackPresenter: BaseRxPresenter<FeedBackContract.View>(), FeedBackContract.Presenter {

    override fun feedback(content: String) {
        val disposable = RetrofitManager.apiService.feedback(content)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                mView?.feedback(it)
            }, {
                // mView is passed even when null, so what happens for a missing view is up to
                // ExceptionHandle.
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }
}
