/*
 * Pairs a request for winners, chosen by an integer type, with the view callback that receives the
 * mutable winner list inside the response bean.
 */
package com.welrovel.talentshow_module.mvp.contract

import com.welrovel.basemodule.base.IBasePresenter
import com.welrovel.basemodule.base.IBaseView
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.talentshow_bean.WinnerListBean

interface TalentShowContract {

    interface Presenter : IBasePresenter<View> {
        fun getWinnerByDay(type: Int)
    }

    interface View : IBaseView {
        fun getWinnerByDay(responseBean: BaseResponseBean<MutableList<WinnerListBean>>)
    }
}
