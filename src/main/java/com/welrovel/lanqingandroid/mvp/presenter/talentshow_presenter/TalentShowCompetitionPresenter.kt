package com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.TalentShowCompetitionContract

/*****************************
 * 说明：才艺秀比赛界面控制器
 ****************************/
class TalentShowCompetitionPresenter:BaseRxPresenter<TalentShowCompetitionContract.View>(),
    TalentShowCompetitionContract.Presenter {
}
