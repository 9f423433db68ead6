/*
 * Declares one request for the user's scholarship. The presenter gets only a page size and no page
 * number. The view receives a single ScholarshipBean in BaseResponseBean, not a list.
 */
package com.welrovel.lanqingandroid.mvp.contract.scholarship_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.scholarship_bean.ScholarshipBean

interface ScholarShipContract {
    interface View : IBaseView {
        fun getUserScholarship(responseBean: BaseResponseBean<ScholarshipBean>)
    }

    interface Presenter : IBasePresenter<View> {
        fun getUserScholarship(pageSize :Int)
    }
}
