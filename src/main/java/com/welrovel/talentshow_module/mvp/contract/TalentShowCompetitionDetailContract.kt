/*
 * Declares three independent requests for a talent show competition: its rule detail, a paged list
 * of entered works, and the reward list. Each is answered by the view callback of the same name,
 * which carries the response bean.
 */
package com.welrovel.talentshow_module.mvp.contract

import com.welrovel.basemodule.base.IBasePresenter
import com.welrovel.basemodule.base.IBaseView
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.talentshow_bean.PrizeBean
import com.welrovel.network_module.bean.talentshow_bean.TalentShowCompeitionDetailBean
import com.welrovel.network_module.bean.talentshow_bean.TalentShowEnterItem

interface TalentShowCompetitionDetailContract {

    interface Presenter : IBasePresenter<View> {
        fun talentShowDetailRule(id:String)
        /**
         * talentShowId selects the show, and pageNum and pageSize page its entries.
         */
        fun compositionList(talentShowId: String,pageNum:Int,pageSize:Int)
        fun getRewardList(talentShowId: String)
    }

    interface View : IBaseView {
        fun talentShowDetailRule(responseBean: BaseResponseBean<TalentShowCompeitionDetailBean>)
        fun compositionList(responseBean: BaseResponseBean<MutableList<TalentShowEnterItem>>)
        fun getRewardList(responseBean: BaseResponseBean<MutableList<PrizeBean>>)
    }
}
