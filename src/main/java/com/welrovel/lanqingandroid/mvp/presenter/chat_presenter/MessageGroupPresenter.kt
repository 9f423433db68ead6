/*
 * Each method fetches one chat resource through RetrofitManager.apiService, applies the RxManage
 * scheduler transformer and passes the result to the matching view callback. The Disposable
 * returned by subscribe is handed to addSubScription, so every request follows the same build,
 * subscribe, register order. Message info and group entry also call dismissLoading after a
 * success.
 */
package com.welrovel.lanqingandroid.mvp.presenter.chat_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.chat_contract.MessageGroupContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class MessageGroupPresenter:BaseRxPresenter<MessageGroupContract.View>(),MessageGroupContract.Presenter {

    override fun messageInfo(pageNum: Int, pageSize: Int) {
        val disposable = RetrofitManager.apiService.messageInfo(pageNum, pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                // mView is nullable, so if no view is attached when the response arrives, both the
                // result and the loading dismissal are skipped.
                mView?.messageInfo(it)
                mView?.dismissLoading()
            }, {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }

    override fun enterChatGroup(groupId: String, type: Int) {
        val disposable = RetrofitManager.apiService.enterChatGroup(groupId, type)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                mView?.enterChatGroup(it)
                mView?.dismissLoading()
            }, {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }

    override fun storeSimpleByChat(storeId: String) {
        // This request is composed with the Flowable scheduler helper rather than the Observable
        // one, so the API call here yields a Flowable.
        val disposable = RetrofitManager.apiService.storeSimplebyChat(storeId)
            .compose(RxManage.rxSchedulerFlowableHelper())
            .subscribe({
                mView?.storeSimpleByChat(it)
            }, {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)

    }

    override fun groupInfo(groupId: String) {
        val disposable = RetrofitManager.apiService.groupInfo(groupId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                mView?.groupInfo(it)
            }, {
            })
        addSubScription(disposable)

    }
}
