/*
 * Declares the four requests behind a single work's detail screen: the work's detail, other works
 * paged against a work id, vote management data, and the work's rank and vote data. Each result
 * comes back through the view callback of the same name.
 */
package com.welrovel.talentshow_module.mvp.contract

import com.welrovel.basemodule.base.IBasePresenter
import com.welrovel.basemodule.base.IBaseView
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.talentshow_bean.TalentShowDetailBean
import com.welrovel.network_module.bean.talentshow_bean.TalentShowEnterItem
import com.welrovel.network_module.bean.talentshow_bean.VoteRankBean
import com.welrovel.network_module.bean.vote_bean.VoteManagerBean

interface TalentShowDetailContract {

    interface Presenter : IBasePresenter<View> {
        fun compositionDetail(compositionId: String)
        fun otherComposition(workId: String, pageNum: Int, pageSize: Int)
        /**
         * Takes no argument, unlike the other three requests.
         */
        fun voteManager()
        fun getWorkRankVote(workId: String)
    }

    interface View : IBaseView {
        fun compositionDetail(responseBean: BaseResponseBean<TalentShowDetailBean>)
        fun otherComposition(responseBean: BaseResponseBean<List<TalentShowEnterItem>>)
        fun voteManager(responseBean: BaseResponseBean<VoteManagerBean>)
        fun getWorkRankVote(responseBean: BaseResponseBean<VoteRankBean>)
    }
}
