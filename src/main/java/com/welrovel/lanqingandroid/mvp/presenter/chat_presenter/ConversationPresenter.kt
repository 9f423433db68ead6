/*
 * Fetches two independent summaries: a store's simple details by storeId and a group's info by
 * groupId. Each request goes through apiService, RxManage.rxSchedulerObservableHelper and
 * addSubScription. Both can run at the same time, and dismissLoading is called once for each
 * successful response.
 */
package com.welrovel.lanqingandroid.mvp.presenter.chat_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.bean.chat_bean.GroupBean
import com.welrovel.lanqingandroid.bean.organization_bean.ChatDetailOrganizationBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.chat_contract.ConversationContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class ConversationPresenter : BaseRxPresenter<ConversationContract.View>(),
    ConversationContract.Presenter {

    /**
     * storeId is passed unchanged. The ChatDetailOrganizationBean response is passed to
     * View.storeSimple, and then loading is dismissed.
     */
    override fun storeSimple(storeId: String) {
        addSubScription(
            RetrofitManager.apiService.storeSimple(storeId)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(
                    { bean: BaseResponseBean<ChatDetailOrganizationBean> ->
                        mView?.let { mView!!.storeSimple(bean) }
                        mView?.let { mView!!.dismissLoading() }
                    }
                ) { e: Throwable ->
                    ExceptionHandle.handleException(
                        e,
                        mView
                    )
                }
        )
    }

    override fun groupInfo(groupId: String) {
        addSubScription(
            RetrofitManager.apiService.groupInfo(groupId)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(
                    { bean: BaseResponseBean<GroupBean> ->
                        mView?.let { mView!!.groupInfo(bean) }
                        // As with storeSimple, the result and the dismissal are both skipped when
                        // mView is null. On error, dismissLoading is not called here; the
                        // throwable goes straight to ExceptionHandle.handleException.
                        mView?.let { mView!!.dismissLoading() }
                    }
                ) { e: Throwable ->
                    ExceptionHandle.handleException(
                        e,
                        mView
                    )
                }
        )
    }
}
