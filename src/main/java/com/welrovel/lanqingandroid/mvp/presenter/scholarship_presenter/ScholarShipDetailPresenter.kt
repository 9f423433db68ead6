/*
 * Loads the detail of one user scholarship by id through the API service. The response goes to the
 * view, and then the view's loading indicator is dismissed.
 */
package com.welrovel.lanqingandroid.mvp.presenter.scholarship_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.scholarship_contract.ScholarShipDetailContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class ScholarShipDetailPresenter : BaseRxPresenter<ScholarShipDetailContract.View>(),
    ScholarShipDetailContract.Presenter {
    override fun getUserScholarshipDetail(id: String) {
        val subscription = RetrofitManager.apiService.userScholarshipDetail(id)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                mView?.getUserScholarshipDetail(it)
                mView?.dismissLoading()
            }, {
                // On failure, the throwable goes to ExceptionHandle together with the view, which
                // may be null if none is attached.
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(subscription)
    }
}
