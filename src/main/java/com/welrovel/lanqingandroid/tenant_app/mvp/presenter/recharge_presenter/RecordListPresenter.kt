/*
 * Loads paged recharge history and paged consumption history through two independent API calls.
 * Each call passes pageNum and pageSize straight through, composes the observable with RxManage's
 * scheduler helper, and subscribes. Results go to the matching view method, and failures go to
 * ExceptionHandle with the view cast to IBaseView. Each Disposable is handed to addSubScription.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.presenter.recharge_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage
import com.welrovel.lanqingandroid.tenant_app.bean.ConsumeBean
import com.welrovel.lanqingandroid.tenant_app.bean.RechargeBean
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.recharge_contract.RecordListContract

class RecordListPresenter : BaseRxPresenter<RecordListContract.View>(), RecordListContract.Presenter {

    /**
     * On success a BaseResponseBean<RechargeBean> reaches the view, and a null mView drops it
     * silently.
     */
    override fun chargeRecord(pageNum: Int, pageSize: Int) {
        val disposable = RetrofitManager.apiService
            .chargeRecord(pageNum, pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ bean: BaseResponseBean<RechargeBean> ->
                mView?.chargeRecord(bean)
            }) { e ->
                ExceptionHandle.handleException(e, mView as IBaseView?)
            }
        addSubScription(disposable)
    }

    /**
     * Follows the same steps as chargeRecord but delivers ConsumeBean data to consumeRecord on the
     * view.
     */
    override fun consumeRecord(pageNum: Int, pageSize: Int) {
        val disposable = RetrofitManager.apiService
            .consumeRecord(pageNum, pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ bean: BaseResponseBean<ConsumeBean> ->
                mView?.consumeRecord(bean)
            }) { e ->
                ExceptionHandle.handleException(e, mView as IBaseView?)
            }
        addSubScription(disposable)
    }
}
