/*
 * Pairs each Presenter request with a View callback of the same name. The groupChatDetail reply
 * carries a ChatGroupDetail, and the enterChatGroup reply carries a plain String.
 */
package com.welrovel.lanqingandroid.mvp.contract.chat_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.chat_bean.ChatGroupDetail
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface ChatGroupDetailContract {
    interface View : IBaseView{
        fun groupChatDetail(responseBean: BaseResponseBean<ChatGroupDetail>)
        fun enterChatGroup(responseBean: BaseResponseBean<String>)
    }

    interface Presenter : IBasePresenter<View>{
        fun groupChatDetail(groupId:String)

        /**
         * type is a bare Int, and this interface does not fix its allowed values. The same
         * signature appears in the square and message-group contracts.
         */
        fun enterChatGroup(groupId:String,type:Int)
    }
}
