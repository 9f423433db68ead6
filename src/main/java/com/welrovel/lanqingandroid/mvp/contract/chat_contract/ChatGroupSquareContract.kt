/*
 * Pairs a paged group list with entering a group. groupChatSquare delivers a MutableList of
 * ChatGroupItemBean to the View's same-named callback. enterChatGroup has the same signature as in
 * ChatGroupDetailContract.
 */
package com.welrovel.lanqingandroid.mvp.contract.chat_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.chat_bean.ChatGroupItemBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface ChatGroupSquareContract {
    interface View : IBaseView{
        fun groupChatSquare(responseBean: BaseResponseBean<MutableList<ChatGroupItemBean>>)
        fun enterChatGroup(responseBean: BaseResponseBean<String>)
    }

    interface Presenter : IBasePresenter<View>{
        fun groupChatSquare(pageNum:Int,pageSize:Int)
        fun enterChatGroup(groupId:String,type:Int)
    }
}
