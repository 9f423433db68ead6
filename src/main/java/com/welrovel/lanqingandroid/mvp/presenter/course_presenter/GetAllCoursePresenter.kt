/*
 * Loads one page of an organization's courses for the given store and passes it to the view. It
 * dismisses loading on success and leaves failures to ExceptionHandle.
 */
package com.welrovel.lanqingandroid.mvp.presenter.course_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.course_contract.GetAllCourseContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class GetAllCoursePresenter : BaseRxPresenter<GetAllCourseContract.View>(),GetAllCourseContract.Presenter{
    override fun GetcourseListForOrganization(
        pageNum: String,
        pageSize: String,
        storeId: String
    ) {
        // The paging values arrive as strings and go to the API call unchanged; this presenter
        // does no parsing or range check on them.
        val disposable = RetrofitManager.apiService.GetcourseListForOrganization(pageNum, pageSize, storeId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                mView?.GetcourseListForOrganization(it)
                mView?.dismissLoading()
            }, {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)

    }
}
