/*
 * Declares the talent show square. It holds past and in-progress lists of TalentShowItemBean,
 * fetched by page number and page size, and a like action that answers with a String payload.
 */
package com.welrovel.lanqingandroid.mvp.contract.talentshow_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentShowItemBean

interface TalentShowSquareContract {
    interface View : IBaseView {
        /**
         * Same pair of paged past and in-progress requests as MyTalentShowContract, with its
         * likeTalentShow call.
         */
        fun getTalentShowPast(responseBean: BaseResponseBean<MutableList<TalentShowItemBean>>)
        fun getTalentShowInProgress(responseBean: BaseResponseBean<MutableList<TalentShowItemBean>>)
        fun likeTalentShow(responseBean: BaseResponseBean<String>)
    }

    interface Presenter : IBasePresenter<View> {
        fun getTalentShowPast(pageNum:Int,pageSize:Int)
        fun getTalentShowInProgress(pageNum:Int,pageSize: Int)
        /**
         * Has the same signature as the likeTalentShow declared in MyTalentShowContract,
         * EnterTalentShowContract and TalentShowWorkDetailContract.
         */
        fun likeTalentShow(id: String)
    }
}
