/*
 * Requests the winner list for a given day type from the shared API service and passes the
 * response to the attached view. The call goes through RxManage's scheduler helper, and its
 * disposable is handed to addSubScription on the base presenter.
 */
package com.welrovel.talentshow_module.mvp.presenter

import com.welrovel.network_module.base.BaseRxPresenter
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.talentshow_bean.WinnerListBean
import com.welrovel.network_module.except.ExceptionHandle
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.network_module.rx.RxManage
import com.welrovel.talentshow_module.mvp.contract.TalentShowContract

import io.reactivex.functions.Consumer

class TalentShowPresenter:BaseRxPresenter<TalentShowContract.View>(),TalentShowContract.Presenter
{
    override fun getWinnerByDay(type: Int) {
        val pdd=
            RetrofitManager.apiService.getWinnerByDay(type)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(Consumer<BaseResponseBean<MutableList<WinnerListBean>>>{
                    // When getMView() returns null, both calls are skipped and the response is
                    // dropped.
                    bean->getMView()?.getWinnerByDay(bean)
                    getMView()?.dismissLoading()
                },Consumer<Throwable>{
                        it->ExceptionHandle.handleException(it, getMView())
                    //获取当日获奖榜失败
                })

        addSubScription(pdd)
    }
}
