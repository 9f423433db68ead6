/*
 * Handles the order confirmation screen: confirming a course order, switching its teacher,
 * fetching payment info for a record and buying from the user's course list. Every request is
 * composed with the scheduler helper, its result handed to the view and its error passed to
 * ExceptionHandle; the disposable is then registered with the base presenter.
 */
package com.welrovel.lanqingandroid.mvp.presenter.order_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.order_contract.ConfirmOrderContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class ConfirmOrderPresenter : BaseRxPresenter<ConfirmOrderContract.View>(),ConfirmOrderContract.Presenter {


    override fun ConfirmOrder(courseId: String) {
        val disposable = RetrofitManager.apiService.confirmOrder(
            courseId
        ).compose(RxManage.rxSchedulerObservableHelper()).subscribe({
            mView?.ConfirmOrder(it)
            // The result reaches the view before the code is checked. Code 0 dismisses loading and
            // -1 calls tokenFailure; any other code triggers neither call here.
            when (it.code) {
                0 -> mView?.dismissLoading()
                -1 -> mView?.tokenFailure()
            }
        }, {
            ExceptionHandle.handleException(it, mView)
        })

        addSubScription(disposable)
    }


    override fun changeTeacher(recordId: String, teacherId: String) {
        val disposable = RetrofitManager.apiService.changeTeacher(
            recordId, teacherId
        ).compose(RxManage.rxSchedulerObservableHelper()).subscribe({
            // Like alipayInfo, this success path only delivers the result and does not call
            // dismissLoading, unlike ConfirmOrder and buyFromMyCourseList.
            mView?.changeTeacher(it)
        }, {
            ExceptionHandle.handleException(it, mView)

        })

        addSubScription(disposable)
    }

    override fun alipayInfo(recordId: String) {
        val disposable = RetrofitManager.apiService.alipayInfo(
            recordId
        ).compose(RxManage.rxSchedulerObservableHelper()).subscribe({
            mView?.alipayInfo(it)
        }, {
            ExceptionHandle.handleException(it, mView)
        })

        addSubScription(disposable)
    }

    override fun buyFromMyCourseList(recordId: String) {
        val disposable = RetrofitManager.apiService.buyFromMyCourseList(
            recordId
        ).compose(RxManage.rxSchedulerObservableHelper()).subscribe({
            mView?.buyFromMyCourseList(it)
            mView?.dismissLoading()
        }, {
            ExceptionHandle.handleException(it, mView)        })

        addSubScription(disposable)
    }
}
