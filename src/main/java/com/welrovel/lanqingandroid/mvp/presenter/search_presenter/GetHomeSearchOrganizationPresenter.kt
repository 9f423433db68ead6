/*
 * Backs the organization search screen with three independent requests: store search, course
 * categories and the area list for a code. Each request is built on a RetrofitManager service and
 * composed with RxManage's scheduler helper. Its result then goes to the View callback with the
 * same name. On every error path, dismissLoading runs first and then the error and view are handed
 * to ExceptionHandle. Each disposable is registered through addSubScription, and the class has no
 * fields of its own.
 */
package com.welrovel.lanqingandroid.mvp.presenter.search_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.search_contract.GetHomeSearchOrganizationContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class GetHomeSearchOrganizationPresenter : BaseRxPresenter<GetHomeSearchOrganizationContract.View>(),
    GetHomeSearchOrganizationContract.Presenter {
    /**
     * The parameters, including curLat and curLng, are forwarded unchanged and by position to
     * getstoreSearch. Because they are all strings, the compiler cannot catch a mix-up in their
     * order.
     */
    override fun getstoreSearch(
        areaCode: String,
        cityCode: String,
        curLat: String,
        curLng: String,
        name: String,
        pageNum: String,
        pageSize: String,
        tagId: String
    ) {
        val disposable = RetrofitManager.apiService
            .getstoreSearch(areaCode, cityCode, curLat, curLng, name, pageNum, pageSize, tagId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ bean ->
                mView?.showLoading()
                mView?.getstoreSearch(bean)
                mView?.dismissLoading()
            }, { e ->
                mView?.dismissLoading()
                // The loading state is cleared before the handler runs, so it does not stay shown
                // after a failed search.
                ExceptionHandle.handleException(e, mView)
            })
        addSubScription(disposable)
    }

    override fun GetCoursecategory() {
        val disposable = RetrofitManager.apiService
            .getCoursecategory()
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ bean ->
                mView?.GetCoursecategory(bean)
            }, { e ->
                mView?.dismissLoading()
                ExceptionHandle.handleException(e, mView)
            })
        addSubScription(disposable)
    }

    /**
     * Area lookups use shareService rather than apiService and are keyed only by code.
     */
    override fun GetArea(code: String) {
        val disposable = RetrofitManager.shareService
            .getArea(code)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ bean ->
                mView?.GetArea(bean)
            }, { e ->
                mView?.dismissLoading()
                ExceptionHandle.handleException(e, mView)
            })
        addSubScription(disposable)
    }
}
