/*
 * Runs the competition search. activitySearch requests one page of results from apiService for the
 * given text and delivers it to the view's activitySearch. After that, it hides the loading state.
 * On failure, loading is hidden first and the error goes to ExceptionHandle.
 */
package com.welrovel.lanqingandroid.mvp.presenter.search_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.search_contract.SearchCompetitionContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class SearchCompetitionPresenter : BaseRxPresenter<SearchCompetitionContract.View>(),
    SearchCompetitionContract.Presenter {
    /**
     * pageNum and pageSize are Ints here, while the course and organization searches pass paging
     * as strings.
     */
    override fun activitySearch(pageNum: Int, pageSize: Int, searchText: String) {
        val disposable = RetrofitManager.apiService
            .activitySearch(pageNum, pageSize, searchText)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({ bean ->
                mView?.activitySearch(bean)
                mView?.dismissLoading()
            }, { e ->
                mView?.dismissLoading()
                ExceptionHandle.handleException(e, mView)
            })
        // The subscription is registered with the base presenter.
        addSubScription(disposable)
    }
}
