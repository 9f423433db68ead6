/*
 * Declares a work detail request and a like action on the same view. getPersonalWorks answers with
 * one TalentShowWorkDetailBean, and likeTalentShow answers with a String payload.
 */
package com.welrovel.lanqingandroid.mvp.contract.talentshow_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentShowWorkDetailBean

interface TalentShowWorkDetailContract {
    interface View : IBaseView {
        fun getPersonalWorks(responseBean: BaseResponseBean<TalentShowWorkDetailBean>)
        fun likeTalentShow(responseBean: BaseResponseBean<String>)
    }

    interface Presenter : IBasePresenter<View> {
        /**
         * Takes a page size but no page number, unlike the other paged requests.
         */
        fun getPersonalWorks(workId: String, pageSize: Int)
        fun likeTalentShow(id:String)
    }
}
