/*
 * Loads the tenant's own info, with no arguments, through RetrofitManager.apiService and passes
 * the wrapped Tenant_Me to the view's storeMineInfo. Errors go to ExceptionHandle along with the
 * view.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage
import com.welrovel.lanqingandroid.tenant_app.bean.Tenant_Me
import com.welrovel.lanqingandroid.tenant_app.mvp.contract.TenantMainContract
import io.reactivex.functions.Consumer

class TenantMainPresenter : BaseRxPresenter<TenantMainContract.View>(), TenantMainContract.Presenter {

    override fun storeMineInfo() {
        // The reply is typed as BaseResponseBean of Tenant_Me for RxManage's helper. A successful
        // bean reaches the view only if mView is non-null at that moment, while the error Consumer
        // hands the possibly null mView to ExceptionHandle.
        val disposable = RetrofitManager.apiService
                .storeMineInfo()
                .compose(RxManage.rxSchedulerObservableHelper<BaseResponseBean<Tenant_Me>>())
                .subscribe(Consumer({ bean ->
                    mView?.storeMineInfo(bean)
                }), Consumer({ e ->
                    ExceptionHandle.handleException(e, mView)
                }))
        // Registering the Disposable with addSubScription keeps it in the base presenter rather
        // than leaving it in a local variable that is dropped when the method returns.
        addSubScription(disposable)
    }
}
