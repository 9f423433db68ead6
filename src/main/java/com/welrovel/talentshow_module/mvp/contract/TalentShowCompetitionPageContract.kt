/*
 * Pairs a request for the talent show home page, which takes no arguments, with the view callback
 * that receives a single competition bean wrapped in the response.
 */
package com.welrovel.talentshow_module.mvp.contract

import com.welrovel.basemodule.base.IBasePresenter
import com.welrovel.basemodule.base.IBaseView
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.talentshow_bean.CompetitionBean

interface TalentShowCompetitionPageContract {
    interface Presenter : IBasePresenter<View> {
        fun talentShowHomePage()
    }

    interface View : IBaseView {
        fun talentShowHomePage(responseBean: BaseResponseBean<CompetitionBean>)
    }
}
