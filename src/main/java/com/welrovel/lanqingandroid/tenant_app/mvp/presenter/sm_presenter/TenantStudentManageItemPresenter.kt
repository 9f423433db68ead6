/*
 * Loads one page of students filtered by type and passes the list to the view. The call is
 * composed with RxManage's scheduler helper, and failures go to ExceptionHandle with the view cast
 * to IBaseView. The Disposable is kept through addSubScription.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.presenter.sm_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage
import com.welrovel.lanqingandroid.tenant_app.bean.SMItemStudent
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.sm_contract.TenantStudentManageItemContract

class TenantStudentManageItemPresenter : BaseRxPresenter<TenantStudentManageItemContract.View>(), TenantStudentManageItemContract.Presenter {

    /**
     * pageNum, pageSize and type go to the API unchanged, and success delivers a BaseResponseBean
     * wrapping a List of SMItemStudent.
     */
    override fun studentManagePage(pageNum: Int, pageSize: Int, type: Int) {
        val disposable = RetrofitManager.apiService
                .studentManagePage(pageNum, pageSize, type)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe({ bean: BaseResponseBean<List<SMItemStudent>> ->
                    mView?.studentManagePage(bean)

                }) { e ->
                    ExceptionHandle.handleException(e, mView as IBaseView?)
                }
        addSubScription(disposable)
    }
}
