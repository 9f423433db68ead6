/*
 * Declares the contract for submitting a consignee address. The presenter takes the address, an id
 * and a phone number, all as Strings. The view callback of the same name receives a
 * BaseResponseBean that wraps a ConsigneeBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.prize_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.prize_bean.ConsigneeBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface ModAddressContract {
    interface View : IBaseView {
        fun receiveRewardInfo(responseBean: BaseResponseBean<ConsigneeBean>)
    }

    interface Presenter : IBasePresenter<View> {
        fun receiveRewardInfo(
            address: String,
            id: String,
            phone: String
        )
    }
}
