/*
 * Loads one page of official messages and hands it to the view. It dismisses loading on success
 * and sends errors to ExceptionHandle together with the view.
 */
package com.welrovel.lanqingandroid.mvp.presenter.chat_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.chat_contract.PushItemContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class PushItemPresenter:BaseRxPresenter<PushItemContract.View>(),PushItemContract.Presenter {
    override fun officialMessageList(pageNum: Int, pageSize: Int) {
        val disposable = RetrofitManager.apiService.officialMessageList(pageNum, pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                mView?.officialMessageList(it)
                mView?.dismissLoading()
            }, {
                ExceptionHandle.handleException(it, mView)
            })
        // The disposable is registered with the base presenter, like every request in these
        // presenters.
        addSubScription(disposable)

    }
}
