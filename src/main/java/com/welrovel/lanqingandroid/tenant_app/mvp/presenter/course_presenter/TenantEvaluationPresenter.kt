/*
 * Fetches evaluation data for an id and an integer type through the shared API service, sends the
 * bean to the attached view and then dismisses loading. Errors go to ExceptionHandle with the
 * view.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.presenter.course_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.course_contract.TenantEvaluationContract

class TenantEvaluationPresenter : BaseRxPresenter<TenantEvaluationContract.View>(), TenantEvaluationContract.Presenter {


    override fun tenantEvaluation(id: String, type: Int) {
        // The id and type are forwarded as given, with no range check on type here, and a null
        // view skips both success calls.
        val disposable = RetrofitManager.apiService.tenantEvaluation(id, type)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe({ bean ->
                    mView?.tenantEvaluation(bean)
                    mView?.dismissLoading()
                }, { e ->
                    ExceptionHandle.handleException(e, mView)
                })
        addSubScription(disposable)
    }


}
