/*
 * Declares a paged medal query: the presenter takes page number and page size as Ints, and the
 * view receives that page as a list of MedalBean inside BaseResponseBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.medal_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.model_bean.MedalBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface MedalContract {
    interface Presenter : IBasePresenter<View> {
        //        我的勋章
        fun myMedal(pageNum: Int,pageSize: Int)
    }

    interface View : IBaseView {
        //        我的勋章
        fun myMedal(responseBean: BaseResponseBean<List<MedalBean>>)
    }
}
