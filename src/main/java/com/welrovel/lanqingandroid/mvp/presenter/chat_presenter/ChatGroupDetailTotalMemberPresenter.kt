/*
 * Requests one page of a group chat's members and passes the GroupChatUserBean response to the
 * view, then dismisses loading. Failures go to ExceptionHandle.handleException, and this method
 * makes no dismissLoading call on that path.
 */
package com.welrovel.lanqingandroid.mvp.presenter.chat_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.bean.chat_bean.GroupChatUserBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.chat_contract.ChatGroupDetailTotalMemberContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class ChatGroupDetailTotalMemberPresenter :
    BaseRxPresenter<ChatGroupDetailTotalMemberContract.View>(),
    ChatGroupDetailTotalMemberContract.Presenter {


    /**
     * pageNum and pageSize are forwarded exactly as given, with no range check, so the page
     * numbering base and size limits are whatever the service enforces. Each call is a separate
     * request, and the view gets one bean per call; calling with pageNum 1 and then 2 yields two
     * independent deliveries.
     */
    override fun groupChattotalMember(groupId: String, pageNum: Int, pageSize: Int) {
        addSubScription(
            RetrofitManager.apiService.groupChattotalMember(
                groupId,
                pageNum,
                pageSize
            )
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(
                    { bean: BaseResponseBean<GroupChatUserBean> ->
                        mView?.let { mView!!.groupChattotalMember(bean) }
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
