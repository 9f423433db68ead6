/*
 * Pairs two requests on one view, each wrapped in BaseResponseBean. applyForReward answers with a
 * plain String payload, and rewardDetail answers with a MyPrizeDetailBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.prize_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.prize_bean.MyPrizeDetailBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface PrizeDetailContract {
    interface View : IBaseView {
        fun applyForReward(responseBean: BaseResponseBean<String>)
        fun rewardDetail(responseBean: BaseResponseBean<MyPrizeDetailBean>)
    }

    interface Presenter : IBasePresenter<View> {
        fun applyForReward(id :String)
        /**
         * This request is keyed by a competition id, not by the id that applyForReward takes.
         */
        fun rewardDetail(competitionId :String)
    }
}
