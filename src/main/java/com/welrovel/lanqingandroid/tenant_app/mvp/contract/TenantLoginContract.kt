/*
 * Pairs a login request with its reply: the presenter takes a ready-built OkHttp RequestBody, and
 * the view receives the server's BaseResponseBean wrapping a TenantLogin.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.bean.TenantLogin
import okhttp3.RequestBody

interface TenantLoginContract {
    interface Presenter :IBasePresenter<View>{

        fun storeLogin(requestBody: RequestBody):Unit
    }

    interface View :IBaseView{
        fun storeLogin(responseBean: BaseResponseBean<TenantLogin>)
    }
}
