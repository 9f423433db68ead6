/*
 * Presenter for an organization (store) detail screen that runs two separate requests for the same
 * storeId. The first fetches the main detail and also takes the current latitude and longitude as
 * strings. The second fetches extra store data. Each result goes to the view as the unopened
 * BaseResponseBean, and errors go to ExceptionHandle with the view.
 */
package com.welrovel.lanqingandroid.mvp.presenter.organization_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.bean.organization_bean.OrganizationDetailBean
import com.welrovel.lanqingandroid.bean.organization_bean.OrganizationExpandBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.organization_contract.GetOrganizationDetailContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import io.reactivex.functions.Consumer

class GetOrganizationDetailPresenter : BaseRxPresenter<GetOrganizationDetailContract.View>(),
    GetOrganizationDetailContract.Presenter {
    override fun GetOrganizationDetail(curLat: String, curLng: String, storeId: String) {
        // The coordinates are passed on as given, with no parsing or checks. On success the view
        // gets the data first, and dismissLoading runs after it.
        val disposable = RetrofitManager.apiService.getStoreDetail(curLat, curLng, storeId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer<BaseResponseBean<OrganizationDetailBean>> { bean: BaseResponseBean<OrganizationDetailBean> ->
                mView?.GetOrganizationDetail(bean)
                mView?.dismissLoading()
            },
                Consumer<Throwable> { e: Throwable ->
                    ExceptionHandle.handleException(e, mView)
                })
        addSubScription(disposable)
    }

    override fun storeExtend(storeId: String) {
        // This success path calls storeExtend on the view but not dismissLoading.
        val disposable  = RetrofitManager.apiService.storeExtend(storeId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer<BaseResponseBean<OrganizationExpandBean>> { bean: BaseResponseBean<OrganizationExpandBean>->
                mView?.storeExtend(bean)
            },
                Consumer<Throwable> { e: Throwable ->
                    ExceptionHandle.handleException(e, mView)
                })
        addSubScription(disposable)
    }
}
