/*
 * Fetches details for one student by studentId. The view's studentDetail receives a
 * BaseResponseBean carrying an OfficialStudentManager, unlike ChatDetailContract, which answers a
 * student id with an SMItemStudent.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.contract.sm_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.bean.OfficialStudentManager

interface TenantOfficialStudentManageContract {
    interface Presenter : IBasePresenter<View> {

        fun studentDetail(studentId: String)
    }

    interface View : IBaseView {

        fun studentDetail(responseBean: BaseResponseBean<OfficialStudentManager>)
    }

}
