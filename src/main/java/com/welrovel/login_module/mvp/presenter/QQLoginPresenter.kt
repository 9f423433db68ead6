/*
 * Sends a QQ login request body through the shared API service and scheduler transformer. The user
 * response goes to the view and then loading is hidden; on error, loading is hidden before
 * ExceptionHandle processes the error.
 */
package com.welrovel.login_module.mvp.presenter

import com.welrovel.login_module.mvp.contract.QQLoginContract
import com.welrovel.network_module.base.BaseRxPresenter
import com.welrovel.network_module.except.ExceptionHandle
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.network_module.rx.RxManage
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody

class QQLoginPresenter : BaseRxPresenter<QQLoginContract.View>(), QQLoginContract.Presenter {
    override fun loginForQQ(requestBody: RequestBody) {
        // The request body is used exactly as the view built it, and nothing here checks its
        // content.
        val disposable: Disposable = RetrofitManager.apiService.loginForQQ(requestBody)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ modelResponse ->
                mView?.loginForQQ(modelResponse)
                mView?.dismissLoading()
            }, { t ->
                mView?.dismissLoading()
                ExceptionHandle.handleException(t,mView)
            })
        addSubScription(disposable)
    }
}
