/*
 * Declares reading the comment attached to a record by recordId and posting a comment as a
 * prebuilt okhttp RequestBody. The view receives a CommentBean for the read and a string reply for
 * the post.
 */
package com.welrovel.lanqingandroid.mvp.contract.order_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.order_bean.CommentBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import okhttp3.RequestBody

interface  CommentContract {
    interface Presenter : IBasePresenter<View> {
        fun getComment(recordId: String)
        fun postComment(requestBody: RequestBody)
    }

    interface View : IBaseView {
        fun getComment(responseBean: BaseResponseBean<CommentBean>)
        fun postComment(responseBean: BaseResponseBean<String>)
    }
}
