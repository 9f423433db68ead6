/*
 * Declares a request with no parameters. Its view callback receives one TalentshowCompetitionBean
 * inside BaseResponseBean, rather than a list of items.
 */
package com.welrovel.lanqingandroid.mvp.contract.talentshow_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentshowCompetitionBean

/**
 * The competitions of the talent show (talentShowGame).
 */
interface TalentShowCompetitionContract {
    interface View : IBaseView {
        fun getTalentShowGame(responseBean: BaseResponseBean<TalentshowCompetitionBean>)
    }

    interface Presenter : IBasePresenter<View> {
        /**
         * Takes no arguments, so this call has no paging or filtering.
         */
        fun getTalentShowGame()
    }
}
