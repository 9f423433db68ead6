/*
 * Runs four network requests for a delegation screen: course categories, Chinese cities, and two
 * submissions, an online entrust and a preferred selection. Each method builds an Observable from
 * RetrofitManager, applies RxManage's scheduler transformer and subscribes. It sends a result to
 * the view method of the same name, or an error to ExceptionHandle along with the view. It then
 * hands the Disposable to addSubScription from BaseRxPresenter.
 */
package com.welrovel.lanqingandroid.mvp.presenter.home_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.home_contract.DelegationContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage
import io.reactivex.functions.Consumer
import okhttp3.RequestBody

class DelegationPresenter :  BaseRxPresenter<DelegationContract.View>(), DelegationContract.Presenter{

    override fun getCourseCategory() {
        // mView is read when the result arrives, not when the call starts, so if the view is null
        // at that moment the result is silently dropped.
        val disposable = RetrofitManager.apiService.getCoursecategory()
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.getCourseCategory(it)
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        // The Disposable is held only through addSubScription; nothing else in this class keeps a
        // reference to it.
        addSubScription(disposable)
    }


    override fun getChinaCity() {
        // Unlike the other three calls, this one goes through shareService rather than apiService.
        val disposable = RetrofitManager.shareService.getChinaCity()
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(Consumer {
                    mView?.getChinaCity(it)
                }, Consumer {
                    ExceptionHandle.handleException(it, mView)
                })
        addSubScription(disposable)
    }

    override fun onlineEntrust(requestBody: RequestBody) {
        // The RequestBody is forwarded unchanged; its fields are built and checked by the caller,
        // not here.
        val disposable = RetrofitManager.apiService.onlineEntrust(requestBody)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(Consumer {
                    mView?.onlineEntrust(it)
                }, Consumer {
                    ExceptionHandle.handleException(it, mView)
                })
        addSubScription(disposable)
    }

    override fun preferredSelection(requestBody: RequestBody) {
        val disposable = RetrofitManager.apiService.preferredSelection(requestBody)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(Consumer {
                    mView?.preferredSelection(it)
                }, Consumer {
                    ExceptionHandle.handleException(it, mView)
                })
        addSubScription(disposable)
    }

}
