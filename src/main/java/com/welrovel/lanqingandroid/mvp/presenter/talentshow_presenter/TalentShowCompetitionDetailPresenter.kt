/*
 * Runs two independent requests, each taking an id string: checkTalent and the detail rule lookup,
 * and forwards each result to its own view callback.
 */
package com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.TalentShowCompetitionDetailContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import io.reactivex.functions.Consumer

/*****************************
 * 说明：才艺秀比赛详情界面控制器
 ****************************/
class TalentShowCompetitionDetailPresenter:BaseRxPresenter<TalentShowCompetitionDetailContract.View>(),
    TalentShowCompetitionDetailContract.Presenter {
    /**
     * Nothing in this class orders this call against getTalentShowDetailRule; they share no state
     * beyond the base presenter's subscription registration.
     */
    override fun checkTalent(id: String) {
        val disposable = RetrofitManager.apiService
            .checkTalent(id)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                // Neither method here calls dismissLoading on success, so any loading state shown
                // by the caller is not cleared by this class.
                mView?.checkTalent(it)
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }

    override fun getTalentShowDetailRule(id: String) {
        val disposable = RetrofitManager.apiService
            .talentShowDetailRule(id)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.getTalentShowDetailRule(it)
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }
}
