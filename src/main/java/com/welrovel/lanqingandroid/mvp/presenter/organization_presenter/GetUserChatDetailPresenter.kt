/*
 * Presenter that fetches a short organization summary, typed as ChatDetailOrganizationBean, by
 * storeId. It delivers the unopened BaseResponseBean to the view and then dismisses loading.
 */
package com.welrovel.lanqingandroid.mvp.presenter.organization_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.bean.organization_bean.ChatDetailOrganizationBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.organization_contract.GetUserChatDetailContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import io.reactivex.functions.Consumer

class GetUserChatDetailPresenter : BaseRxPresenter<GetUserChatDetailContract.View>(),
    GetUserChatDetailContract.Presenter {
    override fun storeSimple(storeId: String) {
        // Because the view calls use mView?., a result that arrives while mView is null is dropped
        // without notice. Errors, including network failures, go to ExceptionHandle with that same
        // view, which may be null.
        val disposable = RetrofitManager.apiService.storeSimple(storeId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer<BaseResponseBean<ChatDetailOrganizationBean>> { BaseResponseBean: BaseResponseBean<ChatDetailOrganizationBean> ->
                mView?.storeSimple(BaseResponseBean)
                mView?.dismissLoading()
            },
                Consumer<Throwable> { e: Throwable ->
                    ExceptionHandle.handleException(e, mView)
                })
        addSubScription(disposable)
    }
}
