/*
 * Each of the four methods starts one request on RetrofitManager and passes it through the shared
 * RxManage transformer. The response goes to the view method of the same name, and any error goes
 * to ExceptionHandle together with the view. Every Disposable is handed to addSubScription from
 * BaseRxPresenter, so no state is kept here, and the methods can be called in any order.
 */
package com.welrovel.lanqingandroid.mvp.presenter.home_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.home_contract.LqOptimizationContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import okhttp3.RequestBody

class LqOptimizationPresenter: BaseRxPresenter<LqOptimizationContract.View>(), LqOptimizationContract.Presenter {
    override fun getCourseCategory() {
        val disposable = RetrofitManager.apiService.getCoursecategory()
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                // The safe call means a result that arrives while mView is null is dropped without
                // reaching any view.
                mView?.getCourseCategory(it)
            }, {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }

    override fun preferredSelection(requestBody: RequestBody) {
        val disposable = RetrofitManager.apiService.preferredSelection(requestBody)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                mView?.preferredSelection(it)
            }, {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }

    override fun GetArea(code: String) {
        // Unlike the other three methods, this one goes through shareService, and the code string
        // is passed on unchanged.
        val disposable = RetrofitManager.shareService.getArea(code)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                mView?.GetArea(it)
            }, {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }

    override fun topRotation() {
        val disposable = RetrofitManager.apiService.topRotation()
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                mView?.topRotation(it)
            }, {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }
}
