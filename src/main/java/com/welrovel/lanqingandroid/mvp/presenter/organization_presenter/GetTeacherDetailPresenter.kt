/*
 * Presenter that fetches one teacher's detail by id, forwards the unopened BaseResponseBean to the
 * view and then dismisses loading. Errors go to ExceptionHandle with the view.
 */
package com.welrovel.lanqingandroid.mvp.presenter.organization_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.teacher_bean.TeacherBean
import com.welrovel.lanqingandroid.mvp.contract.organization_contract.GetTeacherDetailContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import io.reactivex.functions.Consumer

class GetTeacherDetailPresenter : BaseRxPresenter<GetTeacherDetailContract.View>(),
    GetTeacherDetailContract.Presenter {
    override fun getTeacherDetail(teacherId: String) {
        // The lambda parameter is named BaseResponseBean, which shadows the type name inside that
        // block only. The returned disposable goes to BaseRxPresenter's addSubScription and is not
        // dropped.
        val disposable = RetrofitManager.apiService.getTeacherDetail(teacherId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer<BaseResponseBean<TeacherBean>> { BaseResponseBean: BaseResponseBean<TeacherBean> ->
                mView?.getTeacherDetail(BaseResponseBean)
                mView?.dismissLoading()
            },
                Consumer<Throwable> { e: Throwable ->
                    ExceptionHandle.handleException(e, mView)
                })
        addSubScription(disposable)
    }
}
