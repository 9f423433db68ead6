/*
 * Requests one page of stores for a city code and search text and passes the result to the
 * attached view, hiding loading on success.
 */
package com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.SelectOrganizationContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import io.reactivex.functions.Consumer

/*****************************
 * 说明：选择组织界面控制器
 ****************************/
class SelectOrganizationPresenter: BaseRxPresenter<SelectOrganizationContract.View>(),
    SelectOrganizationContract.Presenter{
    /**
     * All four arguments reach selectStore unchanged; this method neither validates nor filters
     * them.
     */
    override fun getSelectStore(cityCode: String, pageNum: Int, pageSize: Int, searchText: String) {
        val disposable = RetrofitManager.apiService
            .selectStore(cityCode, pageNum, pageSize, searchText)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.getSelectStore(it)
                mView?.dismissLoading()
            }, Consumer {
                ExceptionHandle.handleException(it, mView)
            })
        // The Disposable is handed to the base presenter and kept nowhere else in this class.
        addSubScription(disposable)
    }
}
