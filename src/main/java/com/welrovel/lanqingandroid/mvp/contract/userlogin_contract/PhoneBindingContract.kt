/*
 * Pairs a verification-code request with a third-party binding request. getVerifyCode sends a
 * phone and an Int type and gets a String reply, while thirdPartyBinding posts a RequestBody the
 * caller has already built and gets a UserBean back.
 */
package com.welrovel.lanqingandroid.mvp.contract.userlogin_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.login_bean.UserBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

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
