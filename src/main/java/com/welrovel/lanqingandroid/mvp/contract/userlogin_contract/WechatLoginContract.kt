/*
 * Pairs one WeChat login request with its reply: the presenter posts a prebuilt RequestBody, and
 * the view receives the resulting UserBean inside a BaseResponseBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.userlogin_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.login_bean.UserBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

import okhttp3.RequestBody

interface WechatLoginContract {

    interface View : IBaseView {

        fun loginForWechat(responseBean: BaseResponseBean<UserBean>)
    }

    interface Presenter : IBasePresenter<View> {

        fun loginForWechat(requestBody: RequestBody)
    }
}
