/*
 * Pairs a reward claim with its reply: the presenter sends address, id and phone as three Strings,
 * and the view receives a BaseResponseBean that wraps a RewardInfo.
 */
package com.welrovel.lanqingandroid.mvp.contract.honor_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.honor_bean.RewardInfo
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

/**
 * desc   : 领取奖励
 */
interface ModAddressContract {

    interface View : IBaseView {

        fun receiveRewardInfo(responseBean: BaseResponseBean<RewardInfo>)
    }

    interface Presenter : IBasePresenter<View> {

        fun receiveRewardInfo(address: String, id: String, phone: String)
    }
}
