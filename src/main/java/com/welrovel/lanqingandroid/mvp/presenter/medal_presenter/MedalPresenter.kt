/*
 * Requests one page of the user's medals, sends it to the view, then dismisses loading; failures
 * go to ExceptionHandle together with the view.
 */
package com.welrovel.lanqingandroid.mvp.presenter.medal_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.medal_contract.MedalContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class MedalPresenter : BaseRxPresenter<MedalContract.View>(), MedalContract.Presenter {
    override fun myMedal(pageNum: Int, pageSize: Int) {
        // pageNum and pageSize are forwarded as given, with no range check in this presenter.
        val disposable = RetrofitManager.apiService.myMedal(
            pageNum, pageSize
        ).compose(RxManage.rxSchedulerObservableHelper()).subscribe({
            mView?.myMedal(it)
            mView?.dismissLoading()
        }, {
            ExceptionHandle.handleException(it, mView)
        })

        addSubScription(disposable)
    }
}
