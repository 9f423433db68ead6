/*
 * A single paged request for a group's members: the Presenter takes the group id, page number and
 * page size. The View receives one GroupChatUserBean per reply rather than a list.
 */
package com.welrovel.lanqingandroid.mvp.contract.chat_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.chat_bean.GroupChatUserBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface ChatGroupDetailTotalMemberContract {
    interface View : IBaseView{
        fun groupChattotalMember(responseBean: BaseResponseBean<GroupChatUserBean>)
    }

    interface Presenter : IBasePresenter<View>{
        fun groupChattotalMember(groupId:String,pageNum:Int,pageSize:Int)
    }
}
