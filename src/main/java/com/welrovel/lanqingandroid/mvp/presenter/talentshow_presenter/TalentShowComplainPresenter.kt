/*
 * Submits a complaint whose body the caller builds as an OkHttp RequestBody and reports the api's
 * response to the attached view.
 */
package com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.TalentShowComplainContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import io.reactivex.functions.Consumer

import okhttp3.RequestBody

/*****************************
 * 说明：才艺秀投诉界面控制器
 ****************************/
class TalentShowComplainPresenter : BaseRxPresenter<TalentShowComplainContract.View>(),
TalentShowComplainContract.Presenter{
    /**
     * The body is passed to complainTalentShow untouched; its content and media type are set by
     * the caller, not here.
     */
    override fun complainTalentShow(requestBody: RequestBody) {
        val disposable = RetrofitManager.apiService
            .complainTalentShow(requestBody)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.complainTalentShow(it)
            }, Consumer {
                // Failures go to ExceptionHandle with the possibly null view.
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }
}
