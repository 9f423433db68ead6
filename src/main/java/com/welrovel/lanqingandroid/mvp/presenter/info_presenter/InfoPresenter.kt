/*
 * Runs three requests for the user screen: two through apiService post or fetch user info, and one
 * through shareService fetches VOD data for a uuid. Each result goes to the view method of the
 * same name, each error goes to ExceptionHandle with the view, and each Disposable goes to
 * addSubScription.
 */
package com.welrovel.lanqingandroid.mvp.presenter.info_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.info_contract.InfoContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import okhttp3.RequestBody

class InfoPresenter: BaseRxPresenter<InfoContract.View>(), InfoContract.Presenter {
    override fun postUserInfo(requestBody: RequestBody) {
        val disposable = RetrofitManager.apiService.postUserInfo(requestBody)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                // The result is delivered before dismissLoading, so the view gets the data while
                // loading is still shown; the error branch leaves dismissLoading to
                // ExceptionHandle.
                mView?.postUserInfo(it)
                mView?.dismissLoading()
            }, {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }

    override fun getUserInfo() {
        val disposable = RetrofitManager.apiService.getUserInfo()
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                mView?.getUserInfo(it)
                mView?.dismissLoading()
            }, {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }

    override fun getVodStsForApp(uuid: String) {
        val disposable = RetrofitManager.shareService.VodStsForApp(uuid)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                // This success path makes no dismissLoading call, unlike the two user-info
                // methods.
                mView?.getVodStsForApp(it)
            }, { ExceptionHandle.handleException(it, mView) })
        addSubScription(disposable)
    }
}
