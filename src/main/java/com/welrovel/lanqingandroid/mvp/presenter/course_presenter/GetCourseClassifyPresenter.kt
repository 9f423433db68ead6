/*
 * Fetches the course category list with no parameters, passes it to the view and registers the
 * subscription with the base presenter.
 */
package com.welrovel.lanqingandroid.mvp.presenter.course_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.course_contract.GetCourseClassifyContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class GetCourseClassifyPresenter : BaseRxPresenter<GetCourseClassifyContract.View>(),GetCourseClassifyContract.Presenter{
    override fun GetCourseClassify() {
        val disposable = RetrofitManager.apiService
            .getCoursecategory()
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                mView?.GetCourseClassify(it)
                mView?.dismissLoading()
            }, {
                // On failure, loading is dismissed here first, and only then is the error given to
                // ExceptionHandle with the view.
                mView?.dismissLoading()
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }
}
