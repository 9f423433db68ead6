/*
 * Declares a winner list request keyed by an Int day count. The view receives a list of
 * WinnerListBean wrapped in BaseResponseBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.talentshow_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.WinnerListBean

interface TalentShowContract {
    interface View : IBaseView {
        fun getWinnerByDay(responseBean: BaseResponseBean<List<WinnerListBean>>)
    }

    interface Presenter : IBasePresenter<View> {
        fun getWinnerByDay(dayCount: Int)
    }
}
