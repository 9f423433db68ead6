/*
 * Fetches the user's coin balance and places a recharge order for a chosen coin count, passing
 * each server response to the attached view. Both methods work the same way: call the API
 * observable, compose it with RxManage's scheduler helper, and subscribe. Success goes to the view
 * and failure goes to ExceptionHandle. The Disposable is then registered through addSubScription.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.presenter.recharge_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.recharge_contract.RechargeContract

class RechargePresenter : BaseRxPresenter<RechargeContract.View>(), RechargeContract.Presenter {

    /**
     * On success the whole BaseResponseBean<Int> goes to the view, and the safe call drops it if
     * mView is already null.
     */
    override fun lanqingCoin() {
        val disposable = RetrofitManager.apiService
            .lanqingCoin()
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ bean: BaseResponseBean<Int> ->
                mView?.lanqingCoin(bean)

            }) { e ->
                ExceptionHandle.handleException(e, mView as IBaseView?)
            }
        addSubScription(disposable)
    }

    /**
     * coinNum is sent to the API unchanged, and the order response comes back as a String.
     */
    override fun storeChargeOrderInfo(coinNum: Int) {
        val disposable = RetrofitManager.apiService
            .storeChargeOrderInfo(coinNum)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ bean: BaseResponseBean<String> ->
                mView?.storeChargeOrderInfo(bean)

            }) { e ->
                ExceptionHandle.handleException(e, mView as IBaseView?)
            }
        addSubScription(disposable)
    }
}
