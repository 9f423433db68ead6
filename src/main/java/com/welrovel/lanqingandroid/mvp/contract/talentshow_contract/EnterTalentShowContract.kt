/*
 * Pairs a like action, which answers with a String payload, with a paged detail request. The
 * detail callback receives one TalentShowEnterItemBean rather than a list.
 */
package com.welrovel.lanqingandroid.mvp.contract.talentshow_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentShowEnterItemBean

interface EnterTalentShowContract {
    interface View : IBaseView {
        fun likeTalentShow(responseBean: BaseResponseBean<String>)
        fun getTalentShowDetailEnter(responseBean: BaseResponseBean<TalentShowEnterItemBean>)
    }

    interface Presenter : IBasePresenter<View> {
        fun likeTalentShow (id:String)
        /**
         * Takes the id together with the page number and page size. Each call returns a single
         * bean.
         */
        fun getTalentShowDetailEnter (id: String,
                                      pageNum: Int,
                                      pageSize: Int)
    }
}
