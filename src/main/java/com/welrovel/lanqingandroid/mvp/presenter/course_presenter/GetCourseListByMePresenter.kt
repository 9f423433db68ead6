/*
 * Loads the student's own course list page by page and requests payment data for a record,
 * forwarding each reply to the attached view. Both methods call an apiService endpoint and apply
 * the RxManage transformer. They route errors, together with the view, to ExceptionHandle and
 * register the subscription via addSubScription.
 */
package com.welrovel.lanqingandroid.mvp.presenter.course_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.course_contract.GetCourseListByMeContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import io.reactivex.functions.Consumer

class GetCourseListByMePresenter : BaseRxPresenter<GetCourseListByMeContract.View>(),
    GetCourseListByMeContract.Presenter {
    override fun getStudentCourseListFromMy(type: Int, pageNum: Int, pageSize: Int) {
        // Arguments go to the endpoint in the order type, pageNum, pageSize, matching this
        // method's own parameter order.
        val subscribe = RetrofitManager.apiService.studentCourseListFromMy(type, pageNum, pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.getStudentCourseListFromMy(it)
                mView?.dismissLoading()
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(subscribe)
    }

    /**
     * Unlike the list request, success here only forwards the result and does not call
     * dismissLoading.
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

}
