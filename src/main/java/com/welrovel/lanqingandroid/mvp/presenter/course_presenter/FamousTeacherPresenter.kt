/*
 * Requests one page of famous teachers by page number and size, delivers it to the view, and
 * registers the subscription with the base presenter.
 */
package com.welrovel.lanqingandroid.mvp.presenter.course_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.course_contract.FamousTeacherContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class FamousTeacherPresenter:BaseRxPresenter<FamousTeacherContract.View>(),FamousTeacherContract.Presenter {
    /**
     * Success delivers the page without calling dismissLoading here. Because mView is nullable,
     * nothing is delivered if no view is attached when the response arrives.
     */
    override fun famousTeacher(pageNum: Int, pageSize: Int) {
        val disposable = RetrofitManager.apiService
            .famousTeacher(pageNum, pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                // A success reaches the view. A failure goes to ExceptionHandle, which dismisses
                // loading and shows the error.
                mView?.famousTeacher(it)
            }, {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)

    }
}
