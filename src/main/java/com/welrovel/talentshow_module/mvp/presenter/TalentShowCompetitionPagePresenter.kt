/*
 * Loads the talent show home page with one parameterless API call through the RxManage
 * transformer. It forwards the competition bean to the view and registers the subscription with
 * addSubScription.
 */
package com.welrovel.talentshow_module.mvp.presenter

import com.welrovel.network_module.base.BaseRxPresenter
import com.welrovel.network_module.except.ExceptionHandle
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.network_module.rx.RxManage
import com.welrovel.talentshow_module.mvp.contract.TalentShowCompetitionPageContract
import io.reactivex.functions.Consumer

class TalentShowCompetitionPagePresenter :
    BaseRxPresenter<TalentShowCompetitionPageContract.View>(), TalentShowCompetitionPageContract.Presenter {
    override fun talentShowHomePage() {
        val subscription = RetrofitManager.apiService
            .talentShowHomePage()
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(
                Consumer {
                    mView?.talentShowHomePage(it)
                    mView?.dismissLoading()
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
