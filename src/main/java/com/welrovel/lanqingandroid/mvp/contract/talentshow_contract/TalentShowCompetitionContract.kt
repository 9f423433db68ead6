package com.welrovel.lanqingandroid.mvp.contract.talentshow_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView

/**
 * Declares no members of its own; View and Presenter only inherit.
 */
interface TalentShowCompetitionContract {
    interface View : IBaseView {

    }

    interface Presenter : IBasePresenter<View> {

    }
}
