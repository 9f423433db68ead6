/*
 * Holds two independent requests, each delivered to a view callback of the same name. lanqingCoin
 * takes no arguments and its reply carries an Int. storeChargeOrderInfo takes a coinNum Int and
 * replies with a String.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.contract.recharge_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface RechargeContract {


    interface Presenter : IBasePresenter<View> {

        fun storeChargeOrderInfo(coinNum:Int)

        fun lanqingCoin()
    }

    interface View : IBaseView {

        fun lanqingCoin(responseBean: BaseResponseBean<Int>)
        fun storeChargeOrderInfo(responseBean: BaseResponseBean<String>)
    }

}
