/*
 * Fetches the user's scholarship list, sized by pageSize, and passes the response to the view
 * before dismissing its loading indicator.
 */
package com.welrovel.lanqingandroid.mvp.presenter.scholarship_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.scholarship_contract.ScholarShipContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class ScholarShipPresenter : BaseRxPresenter<ScholarShipContract.View>(),
    ScholarShipContract.Presenter {
    /**
     * Only a page size is sent and no page number, so repeated calls give the service the same
     * single argument.
     */
    override fun getUserScholarship(pageSize: Int) {
        val subscription = RetrofitManager.apiService.userScholarship(pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                mView?.getUserScholarship(it)
                mView?.dismissLoading()
            }, {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(subscription)
    }
}
