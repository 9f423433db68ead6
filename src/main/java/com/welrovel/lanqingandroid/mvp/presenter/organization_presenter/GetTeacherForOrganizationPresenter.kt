/*
 * Presenter that loads one page of a store's teachers. It passes the page, a BaseResponseBean
 * around a MutableList, straight to the view and then dismisses loading.
 */
package com.welrovel.lanqingandroid.mvp.presenter.organization_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.bean.course_bean.TeacherViews
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.organization_contract.GetTeacherForOrganizationContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import io.reactivex.functions.Consumer

class GetTeacherForOrganizationPresenter : BaseRxPresenter<GetTeacherForOrganizationContract.View>(),
    GetTeacherForOrganizationContract.Presenter {
    override fun getTeacherList(storeId: String, pageNum: String, pageSize: String) {
        // pageNum and pageSize are sent as strings without checks, so the caller must work out
        // page numbers and the view must decide how to show an empty list. A failed page goes to
        // ExceptionHandle and never reaches getTeacherList.
        val disposable  = RetrofitManager.apiService.getTeacherList(storeId, pageNum, pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer<BaseResponseBean<MutableList<TeacherViews>>> { bean ->
                mView?.getTeacherList(bean)
                mView?.dismissLoading()
            },
                Consumer<Throwable> { e: Throwable ->
                    ExceptionHandle.handleException(e, mView)
                })
        addSubScription(disposable)
    }
}
