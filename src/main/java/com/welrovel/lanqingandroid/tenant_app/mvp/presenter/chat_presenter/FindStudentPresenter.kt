/*
 * Issues four independent network requests for the attached view: a filtered, paged student
 * search, two calls keyed by an id and a student id, and a course category fetch. Each request
 * follows the same path: the API service, the shared compose step, then either a success callback
 * to the matching view method or an error handed to ExceptionHandle with the view. Every
 * disposable is passed to addSubScription on the base presenter.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.presenter.chat_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.chat_contract.FindStudentContract

class FindStudentPresenter : BaseRxPresenter<FindStudentContract.View>(), FindStudentContract.Presenter {
    override fun findStudent(categoryId: String, curLat: String, curLng: String, pageNum: Int, pageSize: Int, priceType: String, rangeType: String) {
        // All seven arguments go to the API unchanged, and pageNum and pageSize are used as given
        // with no check here.
        val disposable = RetrofitManager.apiService.findStudent(categoryId, curLat, curLng, pageNum, pageSize, priceType, rangeType)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe({ bean ->
                    mView?.findStudent(bean)
                    mView?.dismissLoading()
                }, { e ->
                    ExceptionHandle.handleException(e, mView)
                })
        addSubScription(disposable)
    }

    override fun readyForChatMystery(id: String, studentId: String) {
        // Only the search success path calls dismissLoading. This call and the two below pass the
        // bean to the view and stop.
        val disposable = RetrofitManager.apiService.readyForChatMystery(id, studentId)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe({ bean ->
                    mView?.readyForChatMystery(bean)
                }, { e ->
                    ExceptionHandle.handleException(e, mView)
                })
        addSubScription(disposable)
    }

    override fun payForChatMystery(id: String, studentId: String) {
        val disposable = RetrofitManager.apiService.payForChatMystery(id, studentId)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe({ bean ->
                    mView?.payForChatMystery(bean)
                }, { e ->
                    ExceptionHandle.handleException(e, mView)
                })
        addSubScription(disposable)
    }

    override fun GetCoursecategory() {
        val disposable = RetrofitManager.apiService.getCoursecategory()
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe({ bean ->
                    mView?.GetCoursecategory(bean)
                }, { e ->
                    ExceptionHandle.handleException(e, mView)
                })
        addSubScription(disposable)
    }

}
