/*
 * Requests one page of students using pageNum, pageSize and an Int type filter. The view gets back
 * a BaseResponseBean wrapping a read-only List of SMItemStudent.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.contract.sm_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.bean.SMItemStudent

interface TenantStudentManageItemContract {


    interface Presenter : IBasePresenter<View> {

        fun studentManagePage(pageNum: Int, pageSize: Int, type: Int)
    }

    interface View : IBaseView {

        fun studentManagePage(responseBean: BaseResponseBean<List<SMItemStudent>>)
    }

}
