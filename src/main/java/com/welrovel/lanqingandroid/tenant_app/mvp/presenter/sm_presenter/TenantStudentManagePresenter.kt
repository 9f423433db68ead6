/*
 * Loads the student management summary and shows it on the view. The API observable goes through
 * RxManage's scheduler helper. Success feeds the view, failure goes to ExceptionHandle, and the
 * Disposable is registered via addSubScription.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.presenter.sm_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage
import com.welrovel.lanqingandroid.tenant_app.bean.StudentMangerBean
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.sm_contract.TenantStudentManageContract

class TenantStudentManagePresenter : BaseRxPresenter<TenantStudentManageContract.View>(), TenantStudentManageContract.Presenter {

    override fun studentManage() {
        val disposable = RetrofitManager.apiService
                .studentManage()
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe({ bean: BaseResponseBean<StudentMangerBean> ->
                    mView?.studentManage(bean)
                    // Hides loading after the summary has been passed on; this runs only on
                    // success, while errors are left to ExceptionHandle.
                    mView?.dismissLoading()

                }) { e ->
                    ExceptionHandle.handleException(e, mView as IBaseView?)
                }
        addSubScription(disposable)
    }
}
