/*
 * Fetches the talent show game data with no arguments and passes the result to the attached view.
 */
package com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.TalentShowCompetitionContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage
import io.reactivex.functions.Consumer

/*****************************
 * 说明：才艺秀比赛界面控制器
 ****************************/
class TalentShowCompetitionPresenter:BaseRxPresenter<TalentShowCompetitionContract.View>(),
    TalentShowCompetitionContract.Presenter {
    /**
     * No paging or id is sent, so each call repeats the same request; every call creates a new
     * subscription and registers it through addSubScription.
     */
    override fun getTalentShowGame() {
        val disposable = RetrofitManager.apiService
            .talentShowGame()
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                // Success does not call dismissLoading.
                mView?.getTalentShowGame(it)
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }
}
