/*
 * Loads a chat group's details and enters a group. Each BaseResponseBean is passed to the matching
 * ChatGroupDetailContract.View method, and then dismissLoading is called. Both methods use the
 * same pipeline: an apiService request, RxManage.rxSchedulerObservableHelper, subscribe, then
 * addSubScription. On failure, neither method calls dismissLoading; the throwable and mView go
 * only to ExceptionHandle.handleException.
 */
package com.welrovel.lanqingandroid.mvp.presenter.chat_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.bean.chat_bean.ChatGroupDetail
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.chat_contract.ChatGroupDetailContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class ChatGroupDetailPresenter :
    BaseRxPresenter<ChatGroupDetailContract.View>(),
    ChatGroupDetailContract.Presenter {


    override fun groupChatDetail(groupId: String) {
        addSubScription(
            RetrofitManager.apiService.groupChatDetail(groupId)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(
                    { bean: BaseResponseBean<ChatGroupDetail> ->
                        mView?.let { mView!!.groupChatDetail(bean) }
                        // Skipped together with the result callback when mView is null.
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

    /**
     * groupId and the Int type go straight to apiService.enterChatGroup with no check on type. The
     * success payload is a plain String inside BaseResponseBean.
     */
    override fun enterChatGroup(groupId: String, type: Int) {
        addSubScription(
            RetrofitManager.apiService.enterChatGroup(groupId, type)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(
                    { bean: BaseResponseBean<String> ->
                        mView?.let { mView!!.enterChatGroup(bean) }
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
