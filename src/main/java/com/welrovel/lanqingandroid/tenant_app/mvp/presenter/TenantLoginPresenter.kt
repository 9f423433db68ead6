/*
 * Sends the login body through the shared RetrofitManager.apiService and routes the outcome to the
 * attached view. A reply goes to the view's storeLogin, and any error goes to ExceptionHandle
 * together with the view.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage
import com.welrovel.lanqingandroid.tenant_app.bean.TenantLogin
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.TenantLoginContract
import io.reactivex.functions.Consumer
import okhttp3.RequestBody

class TenantLoginPresenter : BaseRxPresenter<TenantLoginContract.View>(), TenantLoginContract.Presenter {

    override fun storeLogin(requestBody: RequestBody) {
        // RxManage's helper is applied through compose before subscribing. The first Consumer
        // receives each emitted bean, and the second receives any error. The ?. call drops the
        // reply if mView is null when it arrives.
        val disposable = RetrofitManager.apiService
                .storeLogin(requestBody)
                .compose(RxManage.rxSchedulerObservableHelper<BaseResponseBean<TenantLogin>>())
                .subscribe(Consumer({ bean ->
                    mView?.storeLogin(bean)
                }), Consumer({ e ->
                    ExceptionHandle.handleException(e, mView)
                }))
        // The Disposable returned by subscribe is passed to addSubScription from BaseRxPresenter;
        // without this step it would not be kept anywhere in this class.
        addSubScription(disposable)
    }
}
