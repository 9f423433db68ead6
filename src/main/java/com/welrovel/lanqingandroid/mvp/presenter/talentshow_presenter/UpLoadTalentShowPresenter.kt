/*
 * Drives the talent show upload flow: it loads entry data for a show, posts a caller-built okhttp
 * RequestBody for a work, and requests VOD STS data by uuid. Each call applies RxManage's
 * transformer, hands its response to the matching view method and registers its subscription via
 * addSubScription. Errors in every call go to ExceptionHandle along with the current view.
 */
package com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.UpLoadTalentShowContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import okhttp3.RequestBody

class UpLoadTalentShowPresenter : BaseRxPresenter<UpLoadTalentShowContract.View>(),
    UpLoadTalentShowContract.Presenter {

    override fun enterUploadTalentShow(id: String) {
        val disposable = RetrofitManager.apiService
            .enterUploadTalentShow(id)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                mView?.enterUploadTalentShow(it)
                mView?.dismissLoading()
            }, {
                ExceptionHandle.handleException(it, mView)
            })

        addSubScription(disposable)
    }

    override fun upLoadWorkView(requestBody: RequestBody) {
        // The RequestBody is sent as given, since this presenter neither builds nor checks it, and
        // no dismissLoading follows the upload response.
        val disposable = RetrofitManager.apiService
            .uploadWorkView(requestBody)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                mView?.upLoadWorkView(it)
            }, {
                ExceptionHandle.handleException(it, mView)
            })

        addSubScription(disposable)
    }

    override fun getVodStsForApp(uuid: String) {
        // This call goes through shareService rather than apiService like the other two, and it
        // also leaves loading to the view.
        val disposable = RetrofitManager.shareService
            .VodStsForApp(uuid)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                mView?.getVodStsForApp(it)
            }, {
                ExceptionHandle.handleException(it, mView)
            })
        addSubScription(disposable)
    }
}
