/*
 * Declares three requests on one view: two paged list requests, appliedScholarship and
 * applyScholarship, and applyForScholarship, which is keyed by an id. Each presenter method has a
 * view callback of the same name that takes a BaseResponseBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.scholarship_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.scholarship_bean.AppliedScholarShipBean
import com.welrovel.lanqingandroid.bean.scholarship_bean.ApplyScholarShipBean

interface ScholarShipItemContract {
    interface View : IBaseView {
        fun appliedScholarship(responseBean: BaseResponseBean<List<AppliedScholarShipBean>>)
        fun applyForScholarship(responseBean: BaseResponseBean<String>)
        fun applyScholarship(responseBean: BaseResponseBean<List<ApplyScholarShipBean>>)
    }

    interface Presenter : IBasePresenter<View> {
        fun appliedScholarship(pageNum:Int,pageSize: Int)
        /**
         * This name differs from applyScholarship by one word, but it takes an id instead of
         * paging, and its callback gets a String instead of a list.
         */
        fun applyForScholarship(id:String)
        fun applyScholarship(pageNum:Int,pageSize: Int)
    }
}
