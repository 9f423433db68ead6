/*
 * Loads pages of the group chat square and lets the user enter a group from it. The pattern
 * matches the other presenters: an apiService request, composed with
 * RxManage.rxSchedulerObservableHelper and registered via addSubScription. On success the bean
 * goes to ChatGroupSquareContract.View and then dismissLoading runs. On failure only
 * ExceptionHandle.handleException is called.
 */
package com.welrovel.lanqingandroid.mvp.presenter.chat_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.bean.chat_bean.ChatGroupItemBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.chat_contract.ChatGroupSquareContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class ChatGroupSquarePresenter : BaseRxPresenter<ChatGroupSquareContract.View>(),
    ChatGroupSquareContract.Presenter {

    /**
     * The page arrives as a MutableList of ChatGroupItemBean, so the view receives a list it can
     * change. pageNum and pageSize are passed unchecked.
     */
    override fun groupChatSquare(pageNum: Int, pageSize: Int) {
        addSubScription(
            RetrofitManager.apiService.groupChatSquare(pageNum, pageSize)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(
                    { bean: BaseResponseBean<MutableList<ChatGroupItemBean>> ->
                        mView?.let { mView!!.groupChatSquare(bean) }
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
     * Same request and handling as ChatGroupDetailPresenter.enterChatGroup; only the receiving
     * view contract differs.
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
