/*
 * Declares a complaint submission whose presenter takes a ready-built okhttp3 RequestBody, so the
 * caller assembles the payload. The view receives a String payload in BaseResponseBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.talentshow_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import okhttp3.RequestBody

interface TalentShowComplainContract {
    interface View : IBaseView {
        fun complainTalentShow(responseBean: BaseResponseBean<String>)
    }

    interface Presenter : IBasePresenter<View> {
        fun complainTalentShow(requestBody: RequestBody)
    }
}
