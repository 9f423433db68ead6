/*
 * Runs a single request keyed by a day number and hands its result to the attached view, following
 * the same subscribe-and-register pattern as the other presenters here.
 */
package com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.TalentShowContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import io.reactivex.functions.Consumer

/*****************************
 * 说明：才艺秀界面控制器
 ****************************/
class TalentShowPresenter : BaseRxPresenter<TalentShowContract.View>(), TalentShowContract.Presenter {
    //获取才艺大赛某一天的比赛结果
    override fun getWinnerByDay(day: Int) {
        // The day value is sent as given; no range check is done here, and success does not call
        // dismissLoading.
        val disposable = RetrofitManager.apiService
            .getWinnerByDay(day)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.getWinnerByDay(it)
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }
}
