/*
 * Pairs a view and a presenter for phone login: the presenter requests a verification code or
 * submits a login body, and each reply arrives on the view method with the same capitalised name.
 */
package com.welrovel.login_module.mvp.contract

import com.welrovel.basemodule.base.IBasePresenter
import com.welrovel.basemodule.base.IBaseView
import com.welrovel.basemodule.bean.UserBean
import com.welrovel.network_module.bean.BaseResponseBean
import okhttp3.RequestBody

interface UserLoginContract {
    interface View : IBaseView {
        fun GetVerifyCode(responseBean: BaseResponseBean<String>)
        fun LoginForPhone(responseBean: BaseResponseBean<UserBean>)
    }

    interface Presenter : IBasePresenter<View> {
        fun GetVerifyCode(phone: String,type:Int)
        fun LoginForPhone(requestBody: RequestBody)
    }
}
