/*
 * Sends two requests for the talent show entry screen, a paged detail list and a like, and
 * forwards each result to the attached view. Each one goes through the api service, RxManage's
 * shared transformer and subscribe, then its Disposable is registered through addSubScription.
 */
package com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.EnterTalentShowContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import io.reactivex.functions.Consumer

class EnterTalentShowPresenter : BaseRxPresenter<EnterTalentShowContract.View>(),
    EnterTalentShowContract.Presenter {
    override fun getTalentShowDetailEnter(
        id: String,
        pageNum: Int,
        pageSize: Int
    ) {
        val disposable = RetrofitManager.apiService
            .talentShowDetailEnter(id, pageNum, pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                // mView is nullable, so a result that arrives with no view attached is dropped
                // silently.
                mView?.getTalentShowDetailEnter(it)
                mView?.dismissLoading()
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }

    override fun likeTalentShow(id: String) {
        val disposable = RetrofitManager.apiService
            .likeTalentShow(id)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                // Unlike the detail request, success here does not call dismissLoading.
                mView?.likeTalentShow(it)
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }
}
