/*
 * Loads course lists for a home item screen: courses filtered by city code and tag, and courses
 * near a given location. Both methods subscribe through RxManage's scheduler transformer and pass
 * results to the view. They dismiss the view's loading state whether the request succeeds or
 * fails, and route failures to ExceptionHandle.
 */
package com.welrovel.lanqingandroid.mvp.presenter.home_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.home_contract.GetHomeItemContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage
import io.reactivex.functions.Consumer

class GetHomeItemPresenter :  BaseRxPresenter<GetHomeItemContract.View>(), GetHomeItemContract.Presenter{

    /**
     * All four arguments are strings, including the page number and size, and are passed on as
     * they are; no paging state is kept in this presenter.
     */
    override fun getCoursesByTagId(citycode: String, pageNum: String, pageSize: String, tagId: String) {
        val disposable = RetrofitManager.apiService.getCoursesByTagId(citycode, pageNum, pageSize, tagId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.getCoursesByTagId(it)
                mView?.dismissLoading()
            }, Consumer {
                // Loading is dismissed before the error is handled, so the spinner is cleared even
                // if ExceptionHandle shows something else on the view.
                mView?.dismissLoading()
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }

    /**
     * Here the paging values are Ints, while the coordinates and distance stay strings that are
     * forwarded unparsed.
     */
    override fun nearByCourseList(pageNum: Int, pageSize: Int, curLat: String, curLng: String, distance: String) {
        val disposable = RetrofitManager.apiService.nearByCourseList(pageNum,pageSize,curLat,curLng,distance)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.nearByCourseList(it)
                mView?.dismissLoading()
            }, Consumer {
                mView?.dismissLoading()
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }

}
