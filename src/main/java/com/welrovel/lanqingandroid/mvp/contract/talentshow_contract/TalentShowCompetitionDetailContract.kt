/*
 * Declares two requests that take the same kind of String id. checkTalent answers with a Boolean,
 * and getTalentShowDetailRule answers with a CompetitionDetailBean; each result arrives in
 * BaseResponseBean through the view callback of the same name.
 */
package com.welrovel.lanqingandroid.mvp.contract.talentshow_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.CompetitionDetailBean

interface TalentShowCompetitionDetailContract {
    interface View : IBaseView {
        fun checkTalent(responseBean: BaseResponseBean<Boolean>)
        fun getTalentShowDetailRule(responseBean: BaseResponseBean<CompetitionDetailBean>)
    }

    interface Presenter : IBasePresenter<View> {
        fun checkTalent(id:String)
        fun getTalentShowDetailRule(id: String)
    }
}
