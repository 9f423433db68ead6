/*
 * Requests chat detail for one student id through the shared API service and hands the result to
 * the attached view. Any error goes to ExceptionHandle together with the view.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.presenter.chat_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.chat_contract.ChatDetailContract

class ChatDetailPresenter : BaseRxPresenter<ChatDetailContract.View>(), ChatDetailContract.Presenter {
    override fun chatDetail(studentId: String) {
        // The data reaches the view before dismissLoading runs, and both calls are skipped when no
        // view is attached.
        val disposable = RetrofitManager.apiService.chatDetail(studentId)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe({ bean ->
                    mView?.chatDetail(bean)
                    mView?.dismissLoading()
                }, { e ->
                    ExceptionHandle.handleException(e, mView)
                })
        addSubScription(disposable)
    }
}
