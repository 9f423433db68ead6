/*
 * Declares a one-call contract: the presenter sends feedback as a raw content string, and the view
 * receives the server reply as BaseResponseBean<String>.
 */
package com.welrovel.lanqingandroid.mvp.contract.info_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface  FeedBackContract {
    interface Presenter : IBasePresenter<View> {
        fun feedback(content:String)
    }

    interface View : IBaseView {
        fun feedback(responseBean: BaseResponseBean<String>)
    }
}
