/*
 * Feeds the pre-search screen with two requests: the hot search list from shareService and text
 * suggestions from apiService. Both hand their result to the same-named View callback and then
 * dismiss loading. On error, both dismiss loading and pass the error and view to ExceptionHandle.
 * Each disposable goes to addSubScription.
 */
package com.welrovel.lanqingandroid.mvp.presenter.search_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.search_contract.SearchPreContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class SearchPrePresenter : BaseRxPresenter<SearchPreContract.View>(),
    SearchPreContract.Presenter {
    override fun GetHotSearch() {
        val disposable = RetrofitManager.shareService
            .HotSearch()
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ bean ->
                mView?.GetHotSearch(bean)
                // Loading is dismissed only after the view has the data.
                mView?.dismissLoading()
            }, { e ->
                mView?.dismissLoading()
                ExceptionHandle.handleException(e, mView)
            })
        addSubScription(disposable)
    }

    /**
     * This presenter gives type no meaning of its own and forwards it with text exactly as
     * received.
     */
    override fun searchAssociation(text: String, type: Int) {
        val disposable = RetrofitManager.apiService
            .searchAssociation(text,type)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ bean ->
                mView?.searchAssociation(bean)
                mView?.dismissLoading()
            }, { e ->
                mView?.dismissLoading()
                ExceptionHandle.handleException(e, mView)
            })
        addSubScription(disposable)
    }
}
