/*
 * Loads two paged lists, in progress and past, and sends likes, handing every result to the
 * attached view. The three methods keep no state of their own and share one pattern: build the
 * request, apply RxManage's transformer, subscribe with success and error Consumers, and register
 * the Disposable with the base presenter.
 */
package com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.MyTalentShowContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import io.reactivex.functions.Consumer

/***************************
 * 说明：我的才艺秀界面控制器
 ***************************/
class MyTalentShowPresenter : BaseRxPresenter<MyTalentShowContract.View>(),
    MyTalentShowContract.Presenter {
    override fun myTalentShowInProgress(pageNum: Int, pageSize: Int) {
        // pageNum and pageSize reach the request unchanged; nothing here checks for zero or
        // negative values.
        val disposable = RetrofitManager.apiService
            .myTalentShowInProgress(pageNum, pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.myTalentShowInProgress(it)
                mView?.dismissLoading()
            }, Consumer {
                // Supplying this error Consumer keeps RxJava from sending the failure to its
                // global error handler; the throwable and the possibly null view go to
                // ExceptionHandle instead.
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }

    override fun myTalentShowPast(pageNum: Int, pageSize: Int) {
        val disposable = RetrofitManager.apiService
            .myTalentShowPast(pageNum, pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.myTalentShowPast(it)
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
                mView?.likeTalentShow(it)
                mView?.dismissLoading()
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }
}
