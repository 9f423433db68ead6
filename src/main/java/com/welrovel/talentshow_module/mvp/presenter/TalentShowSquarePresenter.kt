/*
 * Loads one page of the talent show square list for a type and hands the response to the attached
 * view. pageNum and pageSize pass straight to the API service. The request uses RxManage's
 * scheduler helper, and its disposable is registered through addSubScription.
 */
package com.welrovel.talentshow_module.mvp.presenter

import com.welrovel.network_module.base.BaseRxPresenter
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.talentshow_bean.TalentShowItemBean
import com.welrovel.network_module.except.ExceptionHandle
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.network_module.rx.RxManage
import com.welrovel.talentshow_module.mvp.contract.TalentShowSquareContract

import io.reactivex.functions.Consumer

class TalentShowSquarePresenter:BaseRxPresenter<TalentShowSquareContract.View>(),
    TalentShowSquareContract.Presenter{
    override fun showList(type: Int, pageNum: Int, pageSize: Int) {
        val pdd=RetrofitManager.apiService.showList(type, pageNum,pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer<BaseResponseBean<List<TalentShowItemBean>>>{
                    bean->getMView()?.showList(bean)
                getMView()?.dismissLoading()
            },Consumer<Throwable>{
                // Loading is dismissed on failure as well as on success, before ExceptionHandle
                // receives the error and the view.
                getMView()?.dismissLoading()
                ExceptionHandle.handleException(it, getMView())
            })

        addSubScription(pdd)
    }
}
