/*
 * Combines four requests, each answered by a same-named View callback. groupInfo and
 * enterChatGroup repeat signatures from the conversation and group-detail contracts.
 * storeSimpleByChat returns the same ChatDetailOrganizationBean as
 * ConversationContract.storeSimple.
 */
package com.welrovel.lanqingandroid.mvp.contract.chat_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.chat_bean.GroupBean
import com.welrovel.lanqingandroid.bean.chat_bean.GroupMessageBean
import com.welrovel.lanqingandroid.bean.organization_bean.ChatDetailOrganizationBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface MessageGroupContract {
    interface View : IBaseView{
        fun groupInfo(responseBean: BaseResponseBean<GroupBean>)
        fun messageInfo(responseBean: BaseResponseBean<GroupMessageBean>)
        fun enterChatGroup(responseBean: BaseResponseBean<String>)
        fun storeSimpleByChat(responseBean: BaseResponseBean<ChatDetailOrganizationBean>)
    }

    interface Presenter : IBasePresenter<View>{
        fun groupInfo(groupId:String)
        /**
         * Unlike the other requests here, this page fetch takes no group or store id, only pageNum
         * and pageSize.
         */
        fun messageInfo(pageNum: Int, pageSize: Int)
        fun enterChatGroup(groupId:String,type:Int)
        fun storeSimpleByChat(storeId: String)
    }
}
