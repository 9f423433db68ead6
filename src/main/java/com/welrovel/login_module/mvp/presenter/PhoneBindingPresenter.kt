/*
 * Implements the phone-binding presenter by turning each call into a Retrofit Observable, passing
 * it through the shared scheduler transformer and delivering the result to the attached view. Both
 * methods have the same shape. On success the response reaches the view before the loading
 * indicator is hidden. On failure the indicator is hidden first, and then the error goes to
 * ExceptionHandle. Each Disposable is registered with the base presenter.
 */
package com.welrovel.login_module.mvp.presenter

import com.welrovel.login_module.mvp.contract.PhoneBindingContract
import com.welrovel.network_module.base.BaseRxPresenter
import com.welrovel.network_module.except.ExceptionHandle
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.network_module.rx.RxManage
import io.reactivex.disposables.Disposable
import okhttp3.RequestBody

class PhoneBindingPresenter : BaseRxPresenter<PhoneBindingContract.View>(),
    PhoneBindingContract.Presenter {
    override fun getVerifyCode(phone: String, type: Int) {
        val disposable: Disposable = RetrofitManager.apiService.getVerifyCode(phone, type)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ modelResponse ->
                mView?.getVerifyCode(modelResponse)
                // This runs only after the view has the response, and because of the safe calls a
                // null mView skips both calls.
                mView?.dismissLoading()
            }, { t ->
                mView?.dismissLoading()
                ExceptionHandle.handleException(t,mView)
            })
        addSubScription(disposable)
    }

    override fun thirdPartyBinding(requestBody: RequestBody) {
        val disposable: Disposable = RetrofitManager.apiService.thirdPartyBinding(requestBody)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ modelResponse ->
                mView?.thirdPartyBinding(modelResponse)
                mView?.dismissLoading()
            }, { t ->
                mView?.dismissLoading()
                ExceptionHandle.handleException(t,mView)
            })
        addSubScription(disposable)
    }
}
