/*
 * Requests one record by recordId and hands the view a BaseResponseBean holding a TenantOrderBean.
 * The presenter method and the view callback share the name tenantrecordDetail.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.contract.course_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.bean.TenantOrderBean

interface CourseManagerContract {


    interface Presenter : IBasePresenter<View> {

        fun tenantrecordDetail(recordId: String)
    }

    interface View : IBaseView {

        fun tenantrecordDetail(responseBean: BaseResponseBean<TenantOrderBean>)
    }

}
