/*
 * Has the same two calls as the phone-binding contract, but for phone login and with capitalised
 * method names. Here the verification-code reply is typed BaseResponseBean<String?>, so the view
 * must accept null data.
 */
package com.welrovel.lanqingandroid.mvp.contract.userlogin_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.login_bean.UserBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

import okhttp3.RequestBody

interface UserLoginContract{

    interface View: IBaseView{

        fun GetVerifyCode(responseBean: BaseResponseBean<String?>)

        fun LoginForPhone(responseBean: BaseResponseBean<UserBean>)
    }

    interface Presenter: IBasePresenter<View>{

        fun GetVerifyCode(phone:String,type:Int)

        fun LoginForPhone(requestBody: RequestBody)
    }
}
