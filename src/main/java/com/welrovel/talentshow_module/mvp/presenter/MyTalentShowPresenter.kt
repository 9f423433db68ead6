/*
 * Runs the own-compositions request by calling the API service and applying the shared RxManage
 * transformer, then passes the response to the view. The subscription is registered with the base
 * presenter through addSubScription.
 */
package com.welrovel.talentshow_module.mvp.presenter

import com.welrovel.network_module.base.BaseRxPresenter
import com.welrovel.network_module.except.ExceptionHandle
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.network_module.rx.RxManage
import com.welrovel.talentshow_module.mvp.contract.MyTalentShowContract
import io.reactivex.functions.Consumer

class MyTalentShowPresenter: BaseRxPresenter<MyTalentShowContract.View>(), MyTalentShowContract.Presenter {
    override fun myComposition(type: Int, pageNum: Int, pageSize: Int) {
        val subscription = RetrofitManager.apiService
            .myComposition(type, pageNum, pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(
                Consumer {
                    // Both calls go through mView?., so nothing runs if the view is null; the view
                    // gets the data before loading is dismissed.
                    mView?.myComposition(it)
                    mView?.dismissLoading()
                }
                ,
                Consumer {  throwable ->
                    ExceptionHandle.handleException(throwable, mView)
                }
            )
        addSubScription(subscription)
    }
}
