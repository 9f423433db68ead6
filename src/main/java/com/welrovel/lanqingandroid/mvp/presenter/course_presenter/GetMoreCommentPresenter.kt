/*
 * Loads pages of comments for a course, a store or a teacher and passes each page to the attached
 * view. Each method calls its apiService endpoint with the paging values as strings, applies the
 * RxManage transformer and registers the subscription through addSubScription. Unlike the other
 * course presenters, the error consumer here calls dismissLoading before handing the throwable and
 * view to ExceptionHandle, so the loading state is cleared on both success and failure.
 */
package com.welrovel.lanqingandroid.mvp.presenter.course_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.course_contract.GetMoreCommentContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import io.reactivex.functions.Consumer

/*
 * 获取更多
 * */
class GetMoreCommentPresenter : BaseRxPresenter<GetMoreCommentContract.View>(), GetMoreCommentContract.Presenter {
    override fun getCourseComment(
        courseId: String,
        pageNum: String,
        pageSize: String
    ) {
        val subscribe = RetrofitManager.apiService.getCourseComment(courseId, pageNum, pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.getCourseComment(it)
                mView?.dismissLoading()
            }, {
                mView?.dismissLoading()
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(subscribe)
    }

    /**
     * The paging values come before storeId here, while the course and teacher requests put their
     * id first. The arguments are passed in the same order the method receives them.
     */
    override fun getStoreComment(pageNum: String, pageSize: String, storeId: String) {
        val subscribe = RetrofitManager.apiService.getStoreComment(pageNum,pageSize,storeId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.getStoreComment(it)
                mView?.dismissLoading()
            }, {
                mView?.dismissLoading()
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(subscribe)
    }

    override fun getTeacherComment(teacherId: String, pageNum: String, pageSize: String) {
        val subscribe = RetrofitManager.apiService.getTeacherComment(teacherId,pageNum, pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.getTeacherComment(it)
                mView?.dismissLoading()
            }, {
                mView?.dismissLoading()
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(subscribe)

    }

}
