/*
 * Loads one tenant record by its id through the shared API service and delivers the bean to the
 * attached view, then dismisses its loading state. Any error is passed to ExceptionHandle with the
 * view.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.presenter.course_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.course_contract.CourseManagerContract

class CourseManagerPresenter : BaseRxPresenter<CourseManagerContract.View>(), CourseManagerContract.Presenter {


    override fun tenantrecordDetail(recordId: String) {
        val disposable = RetrofitManager.apiService.tenantrecordDetail(recordId)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe({ bean ->
                    mView?.tenantrecordDetail(bean)
                    mView?.dismissLoading()
                }, { e ->
                    ExceptionHandle.handleException(e, mView)
                })
        // Hands the disposable to the base presenter's addSubScription.
        addSubScription(disposable)
    }


}
