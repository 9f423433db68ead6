/*
 * Declares a paged text search. The presenter takes the page number and page size as Ints plus the
 * search text. The view receives a list of TalentshowCompetitionItem in BaseResponseBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.search_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentshowCompetitionItem

interface SearchCompetitionContract {
    interface View : IBaseView {
        fun activitySearch(responseBean: BaseResponseBean<List<TalentshowCompetitionItem>>)
    }

    interface Presenter : IBasePresenter<View> {
        fun activitySearch(
            pageNum: Int,
            pageSize: Int,
            searchText: String
        )
    }
}
