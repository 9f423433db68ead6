/*
 * Reads the comment for an order record and posts a new comment. Each server result is forwarded
 * to the view before loading is dismissed, and errors in either request go to ExceptionHandle with
 * the view.
 */
package com.welrovel.lanqingandroid.mvp.presenter.order_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.order_contract.CommentContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import okhttp3.RequestBody

class CommentPresenter : BaseRxPresenter<CommentContract.View>(), CommentContract.Presenter {

    /**
     * recordId selects whose comment is fetched and is passed to the request unchanged.
     */
    override fun getComment(recordId: String) {
        val disposable = RetrofitManager.apiService.getComment(
            recordId
        ).compose(RxManage.rxSchedulerObservableHelper()).subscribe({
            mView?.getComment(it)
            mView?.dismissLoading()
        }, {
            ExceptionHandle.handleException(it, mView)
        })

        addSubScription(disposable)
    }

    /**
     * The RequestBody is built by the caller and sent as is; this presenter adds no fields or
     * encoding of its own.
     */
    override fun postComment(requestBody: RequestBody) {

        val disposable = RetrofitManager.apiService.postComment(
            requestBody
        ).compose(RxManage.rxSchedulerObservableHelper()).subscribe({
            mView?.postComment(it)
            mView?.dismissLoading()
        }, {
            ExceptionHandle.handleException(it, mView)
        })

        addSubScription(disposable)
    }
}
