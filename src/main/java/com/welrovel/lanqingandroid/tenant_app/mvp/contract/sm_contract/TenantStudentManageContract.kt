/*
 * Defines a studentManage request that takes no arguments, so no paging or filter is passed. Its
 * reply, a BaseResponseBean of StudentMangerBean, goes to the view method of the same name.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.contract.sm_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.bean.StudentMangerBean

interface TenantStudentManageContract {


    interface Presenter : IBasePresenter<View> {

        fun studentManage()
    }

    interface View : IBaseView {

        fun studentManage(responseBean: BaseResponseBean<StudentMangerBean>)
    }

}
