/*
 * Declares the paged prize list. Presenter.myReward takes a page number and a page size as Ints.
 * View.myReward receives a mutable list of MyPrizeItemBean inside BaseResponseBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.prize_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.prize_bean.MyPrizeItemBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface PrizeContract {
    interface View : IBaseView {
        fun myReward(responseBean: BaseResponseBean<MutableList<MyPrizeItemBean>>)
    }

    interface Presenter : IBasePresenter<View> {
        fun myReward(
            pageNum :Int,
            pageSize :Int
        )
    }
}
