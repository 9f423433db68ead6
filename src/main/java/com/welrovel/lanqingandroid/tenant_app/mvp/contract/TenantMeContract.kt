/*
 * Declares the same storeMineInfo request and reply as TenantMainContract, with the identical
 * Tenant_Me reply type, but as its own pair of interfaces for a view to implement.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.bean.Tenant_Me

interface TenantMeContract {


    interface Presenter : IBasePresenter<View> {

        fun storeMineInfo()
    }

    interface View : IBaseView {

        fun storeMineInfo(responseBean: BaseResponseBean<Tenant_Me>)
    }

}
