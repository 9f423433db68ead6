/*
 * Declares the user's own talent show lists, split into past and in-progress requests with
 * identical paging, plus likeTalentShow keyed by a String id. Both list callbacks receive the same
 * type, a mutable list of TalentShowItemBean. A view can tell which list a result belongs to only
 * by which callback fired.
 */
package com.welrovel.lanqingandroid.mvp.contract.talentshow_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentShowItemBean

interface MyTalentShowContract {
    interface View : IBaseView {
        fun myTalentShowPast(responseBean: BaseResponseBean<MutableList<TalentShowItemBean>>)
        fun myTalentShowInProgress(responseBean: BaseResponseBean<MutableList<TalentShowItemBean>>)
        fun likeTalentShow(responseBean: BaseResponseBean<String>)
    }

    interface Presenter : IBasePresenter<View> {
        fun myTalentShowPast(pageNum:Int,pageSize:Int)
        fun myTalentShowInProgress(pageNum:Int,pageSize: Int)
        fun likeTalentShow(id:String)
    }
}
