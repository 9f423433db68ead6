/*
 * Pairs a view and a presenter for phone binding: the presenter takes either a phone and type or a
 * request body, and each reply comes back through the view method of the same name.
 */
package com.welrovel.login_module.mvp.contract

import com.welrovel.basemodule.base.IBasePresenter
import com.welrovel.basemodule.base.IBaseView
import com.welrovel.basemodule.bean.UserBean
import com.welrovel.network_module.bean.BaseResponseBean
import okhttp3.RequestBody

interface PhoneBindingContract {
    interface View : IBaseView {
        fun getVerifyCode(responseBean: BaseResponseBean<String>)
        fun thirdPartyBinding(responseBean: BaseResponseBean<UserBean>)
    }

    interface Presenter : IBasePresenter<View> {
        fun getVerifyCode(phone: String, type: Int)
        fun thirdPartyBinding(requestBody: RequestBody)
    }
}
