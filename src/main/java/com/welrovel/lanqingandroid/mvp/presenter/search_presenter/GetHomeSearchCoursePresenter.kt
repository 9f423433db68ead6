/*
 * Drives the course search screen with three independent requests. Each method builds a call on a
 * RetrofitManager service and passes it through RxManage's scheduler helper. It then forwards the
 * result to the View callback of the same name. Course search and categories come from apiService,
 * while area data comes from shareService. Errors go to ExceptionHandle together with the current
 * view, and every disposable is handed to the base presenter's addSubScription. The presenter
 * keeps no state of its own, so the methods can be called in any order and more than once.
 */
package com.welrovel.lanqingandroid.mvp.presenter.search_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.search_contract.GetHomeSearchCourseContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class GetHomeSearchCoursePresenter : BaseRxPresenter<GetHomeSearchCourseContract.View>(),
    GetHomeSearchCourseContract.Presenter {
    /**
     * All eight filters are strings, paging included, and are forwarded by position to
     * getcourseSearch. Swapping two arguments would therefore compile without complaint.
     */
    override fun GetCourseSearch(
        age: String,
        areaCode: String,
        cityCode: String,
        name: String,
        pageNum: String,
        pageSize: String,
        priceIntervalType: String,
        tagId: String
    ) {
        val disposable = RetrofitManager.apiService
            .getcourseSearch(age, areaCode, cityCode, name, pageNum, pageSize, priceIntervalType, tagId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ bean ->
                mView?.showLoading()
                // mView is read with safe calls, so a view that is gone when the response arrives
                // simply receives nothing.
                mView?.GetCourseSearch(bean)
                mView?.dismissLoading()
            }, { e ->
                ExceptionHandle.handleException(e, mView)
            })
        // Registering here ties this request to the base presenter's subscription bookkeeping.
        addSubScription(disposable)
    }

    override fun GetCoursecategory() {
        val disposable = RetrofitManager.apiService
            .getCoursecategory()
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ bean ->
                mView?.GetCoursecategory(bean)
            }, { e ->
                ExceptionHandle.handleException(e, mView)
            })
        addSubScription(disposable)
    }

    override fun GetArea(code: String) {
        val disposable = RetrofitManager.shareService
            .getArea(code)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ bean ->
                mView?.GetArea(bean)
            }, { e ->
                ExceptionHandle.handleException(e, mView)
            })
        addSubScription(disposable)
    }
}
