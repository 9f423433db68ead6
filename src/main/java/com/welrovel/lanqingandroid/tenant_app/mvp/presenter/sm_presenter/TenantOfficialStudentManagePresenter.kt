/*
 * Fetches one student's details by id and shows them on the attached view. The API observable is
 * composed with RxManage's scheduler helper and subscribed with success and error callbacks. Its
 * Disposable is then registered through addSubScription.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.presenter.sm_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage
import com.welrovel.lanqingandroid.tenant_app.bean.OfficialStudentManager
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.sm_contract.TenantOfficialStudentManageContract

class TenantOfficialStudentManagePresenter : BaseRxPresenter<TenantOfficialStudentManageContract.View>(), TenantOfficialStudentManageContract.Presenter {

    override fun studentDetail(studentId: String) {
        val disposable = RetrofitManager.apiService
                .studentDetail(studentId)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe({ bean: BaseResponseBean<OfficialStudentManager> ->
                    mView?.studentDetail(bean)
                    // Loading is dismissed only after the detail has been delivered, and only on
                    // this success path; the error branch leaves the view to ExceptionHandle.
                    mView?.dismissLoading()

                }) { e ->
                    ExceptionHandle.handleException(e, mView as IBaseView?)
                }
        addSubScription(disposable)
    }

}
