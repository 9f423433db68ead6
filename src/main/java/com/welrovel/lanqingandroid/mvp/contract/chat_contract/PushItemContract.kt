/*
 * One paged request, officialMessageList(pageNum, pageSize), whose reply reaches the View's
 * callback of the same name as a MutableList of PushItemBean wrapped in BaseResponseBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.chat_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.chat_bean.PushItemBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface PushItemContract {
    interface View : IBaseView{
        fun officialMessageList(responseBean: BaseResponseBean<MutableList<PushItemBean>>)
    }

    interface Presenter : IBasePresenter<View>{
        fun officialMessageList(pageNum: Int, pageSize: Int)
    }
}
