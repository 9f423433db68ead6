/*
 * Loads the course list by page and type, requests payment data for a record and applies for a
 * scholarship, with each reply going to the attached view. Every method calls its apiService
 * endpoint, applies the RxManage transformer, sends errors and the view to ExceptionHandle and
 * registers the subscription through addSubScription.
 */
package com.welrovel.lanqingandroid.mvp.presenter.course_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.course_contract.GetCourseListContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import io.reactivex.functions.Consumer

class GetCourseListPresenter : BaseRxPresenter<GetCourseListContract.View>(), GetCourseListContract.Presenter {
    override fun getCourseList(pageNum: Int, pageSize: Int, type: Int) {
        // The endpoint receives pageNum, pageSize and type in that order, the same order as this
        // method's parameters. The list request in GetCourseListByMePresenter takes type first
        // instead.
        val subscribe = RetrofitManager.apiService.getStudentCourseListFromCourse(pageNum, pageSize,type)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.getCourseList(it)
                mView?.dismissLoading()
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(subscribe)
    }

    /**
     * This is the same request as in GetCourseListByMePresenter. Success only forwards the result
     * and does not call dismissLoading, and neither does applyForScholarship below.
     */
    override fun waitPaymentFromMyCourseList(recordId: String) {
        val subscribe = RetrofitManager.apiService.waitPaymentFromMyCourseList(recordId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.waitPaymentFromMyCourseList(it)
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(subscribe)
    }

    override fun applyForScholarship(id: String) {
        val subscribe = RetrofitManager.apiService.applyForScholarship(id)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.applyForScholarship(it)
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(subscribe)
    }
}
