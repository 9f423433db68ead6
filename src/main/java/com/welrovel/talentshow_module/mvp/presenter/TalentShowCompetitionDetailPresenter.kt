/*
 * Backs the competition detail screen with three independent API calls that follow one pattern.
 * Each builds the request and composes the RxManage transformer. It then subscribes with a success
 * consumer, which forwards the response bean to the matching view callback, and an error consumer,
 * which hands the throwable and the view to ExceptionHandle. Each subscription is registered
 * through addSubScription, and the methods share no fields, so none depends on another having run
 * first.
 */
package com.welrovel.talentshow_module.mvp.presenter

import com.welrovel.network_module.base.BaseRxPresenter
import com.welrovel.network_module.except.ExceptionHandle
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.network_module.rx.RxManage
import com.welrovel.talentshow_module.mvp.contract.TalentShowCompetitionDetailContract
import io.reactivex.functions.Consumer

class TalentShowCompetitionDetailPresenter :
    BaseRxPresenter<TalentShowCompetitionDetailContract.View>(), TalentShowCompetitionDetailContract.Presenter {
    override fun talentShowDetailRule(id: String) {
        val subscription = RetrofitManager.apiService
            .talentShowDetailRule(id)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(
                Consumer {
                    // Here loading is dismissed only on success; the other two methods dismiss it
                    // only in their error consumers.
                    mView?.talentShowDetailRule(it)
                    mView?.dismissLoading()
                }
                ,
                Consumer {  throwable ->
                    ExceptionHandle.handleException(throwable, mView)
                }
            )
        addSubScription(subscription)
    }

    /**
     * pageNum and pageSize are forwarded unchanged to the API service.
     */
    override fun compositionList(talentShowId: String, pageNum: Int, pageSize: Int) {
        val subscription = RetrofitManager.apiService
            .compositionList(talentShowId, pageNum, pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(
                Consumer {
                    mView?.compositionList(it)
                }
                ,
                Consumer {  throwable ->
                    mView?.dismissLoading()
                    ExceptionHandle.handleException(throwable, mView)
                }
            )
        addSubScription(subscription)
    }

    override fun getRewardList(talentShowId: String) {
        val subscription = RetrofitManager.apiService
            .getRewardList(talentShowId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(
                Consumer {
                    mView?.getRewardList(it)
                }
                ,
                Consumer {  throwable ->
                    mView?.dismissLoading()
                    ExceptionHandle.handleException(throwable, mView)
                }
            )
        addSubScription(subscription)
    }
}
