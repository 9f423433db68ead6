/*
 * Couples a request by student id with a reply carrying one SMItemStudent: chatDetail takes the id
 * string, and the view's method of that name receives the wrapped result.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.contract.chat_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.bean.SMItemStudent

interface ChatDetailContract {


    interface Presenter : IBasePresenter<View> {

        fun chatDetail(studentId: String)
    }

    interface View : IBaseView {

        fun chatDetail(responseBean: BaseResponseBean<SMItemStudent>)
    }

}
