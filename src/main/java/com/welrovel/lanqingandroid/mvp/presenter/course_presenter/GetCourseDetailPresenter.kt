/*
 * Fetches a course's detail and sends collect, uncollect and immediate-communication requests for
 * a curriculum, handing each server reply to the attached view. Every method follows the same
 * path. It calls the matching apiService endpoint, applies the RxManage scheduler transformer and
 * subscribes with two consumers. The success consumer forwards the result to the view and then
 * calls dismissLoading. The error consumer passes the throwable and the view to ExceptionHandle.
 * Each resulting subscription is registered through addSubScription from BaseRxPresenter.
 */
package com.welrovel.lanqingandroid.mvp.presenter.course_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.course_contract.GetCourseDetailContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import io.reactivex.functions.Consumer

class GetCourseDetailPresenter : BaseRxPresenter<GetCourseDetailContract.View>(), GetCourseDetailContract.Presenter {
    /**
     * The view callback runs before dismissLoading. Because both calls use mView?, a reply that
     * arrives while no view is attached is dropped without error. The error path does not call
     * dismissLoading itself.
     */
    override fun getCourseDetail(courseId: String) {
        val subscription = RetrofitManager.apiService
            .getCourseDetail(courseId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.getCourseDetail(it)
                mView?.dismissLoading()
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(subscription)
    }

    override fun collectCurriculum(curriculumId: String) {
        val subscription = RetrofitManager.apiService
            .collectCurriculum(curriculumId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.collectCurriculum(it)
                mView?.dismissLoading()
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(subscription)
    }

    /**
     * Takes a plain id rather than a curriculum id and passes it unchanged to the
     * deleteCollectCurriculum endpoint.
     */
    override fun deleteCollectCurriculum(id: String) {
        val subscription = RetrofitManager.apiService
            .deleteCollectCurriculum(id)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.deleteCollectCurriculum(it)
                mView?.dismissLoading()
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(subscription)
    }

    override fun clickCommunicateImmediately(curriculumId: String) {
        val subscription = RetrofitManager.apiService
            .clickCommunicateImmediately(curriculumId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.clickCommunicateImmediately(it)
                mView?.dismissLoading()
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(subscription)
    }

}
