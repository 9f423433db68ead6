/*
 * Two independent lookups by id, each answered through the View callback of the same name:
 * groupInfo yields a GroupBean and storeSimple yields a ChatDetailOrganizationBean. The interface
 * requires no call order between them.
 */
package com.welrovel.lanqingandroid.mvp.contract.chat_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.chat_bean.GroupBean
import com.welrovel.lanqingandroid.bean.organization_bean.ChatDetailOrganizationBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface ConversationContract {
    interface View : IBaseView{
        fun groupInfo(responseBean: BaseResponseBean<GroupBean>)
        fun storeSimple(responseBean: BaseResponseBean<ChatDetailOrganizationBean>)
    }

    interface Presenter : IBasePresenter<View>{
        fun groupInfo(groupId:String)
        fun storeSimple(storeId: String)
    }
}
