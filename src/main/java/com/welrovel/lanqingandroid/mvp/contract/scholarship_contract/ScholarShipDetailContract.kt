/*
 * Declares the scholarship detail request. The presenter takes a String id, and the view callback
 * of the same name receives a ScholarShipDetailBean wrapped in BaseResponseBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.scholarship_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.scholarship_bean.ScholarShipDetailBean

interface ScholarShipDetailContract {
    interface View : IBaseView {
        fun getUserScholarshipDetail(responseBean: BaseResponseBean<ScholarShipDetailBean>)
    }

    interface Presenter : IBasePresenter<View> {
        fun getUserScholarshipDetail(id :String)
    }
}
