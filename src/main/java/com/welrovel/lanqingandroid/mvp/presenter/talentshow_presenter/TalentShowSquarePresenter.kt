/*
 * Loads paged lists of in-progress and past talent shows and sends likes. Each call invokes an
 * apiService endpoint, applies RxManage's shared transformer and passes the result to the attached
 * view. Every subscription is handed to addSubScription from BaseRxPresenter, so the base class
 * holds it. Results reach the view through mView?, so nothing is delivered when no view is
 * attached.
 */
package com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.TalentShowSquareContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage
import io.reactivex.functions.Consumer

class TalentShowSquarePresenter : BaseRxPresenter<TalentShowSquareContract.View>(),
    TalentShowSquareContract.Presenter {

    /**
     * pageNum and pageSize are passed straight to the endpoint without checks. The view receives
     * the data before loading is dismissed, and on error only ExceptionHandle is called here.
     */
    override fun getTalentShowInProgress(pageNum: Int, pageSize: Int) {
        val subscription =
            RetrofitManager.apiService.talentShowInProgress(pageNum, pageSize)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe({
                    mView?.getTalentShowInProgress(it)
                    mView?.dismissLoading()
                }, {
                    ExceptionHandle.handleException(it, mView)
                })

        addSubScription(subscription)
    }

    override fun getTalentShowPast(pageNum: Int, pageSize: Int) {
        val subscription =
            RetrofitManager.apiService.talentShowPast(pageNum, pageSize)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe({
                    mView?.getTalentShowPast(it)
                    mView?.dismissLoading()
                }, {
                    ExceptionHandle.handleException(it, mView)
                })

        addSubScription(subscription)
    }

    /**
     * Unlike the two list loads, no dismissLoading follows a like response, so any loading state
     * is left to the view.
     */
    override fun likeTalentShow(id: String) {
        val disposable = RetrofitManager.apiService
            .likeTalentShow(id)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.likeTalentShow(it)
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }
}
