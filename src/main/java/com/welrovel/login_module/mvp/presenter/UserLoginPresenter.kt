/*
 * Runs the phone login flow through the shared API service and scheduler transformer: a
 * verification-code request by phone and type, and a login request with a body. Each reply reaches
 * the matching capitalised view method. Loading is dismissed after success, or before error
 * handling on failure, and every Disposable goes to the base presenter.
 */
package com.welrovel.login_module.mvp.presenter

import com.welrovel.login_module.mvp.contract.UserLoginContract
import com.welrovel.network_module.base.BaseRxPresenter
import com.welrovel.network_module.except.ExceptionHandle
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.network_module.rx.RxManage
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody

class UserLoginPresenter : BaseRxPresenter<UserLoginContract.View>(), UserLoginContract.Presenter {
    override fun GetVerifyCode(phone: String, type: Int) {
        // The capitalised presenter method maps onto the lower-case getVerifyCode API call, which
        // is the same call the binding presenter uses.
        val disposable:Disposable=RetrofitManager.apiService.getVerifyCode(phone, type)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ modelResponse ->
                mView?.GetVerifyCode(modelResponse)
                mView?.dismissLoading()
            }, { t ->

                mView?.dismissLoading()
                ExceptionHandle.handleException(t,mView)
            })

        addSubScription(disposable)
    }

    override fun LoginForPhone(requestBody: RequestBody) {
        val disposable:Disposable=RetrofitManager.apiService.loginForPhone(requestBody)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ modelResponse ->
                mView?.LoginForPhone(modelResponse)
                mView?.dismissLoading()
            }, { t ->
                mView?.dismissLoading()
                ExceptionHandle.handleException(t,mView)
            })
        addSubScription(disposable)
    }

}
