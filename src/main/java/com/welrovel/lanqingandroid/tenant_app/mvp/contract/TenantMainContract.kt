/*
 * Defines the presenter and view pair for the main tenant screen: storeMineInfo takes no
 * arguments, and the view's method of the same name receives the wrapped Tenant_Me.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.bean.Tenant_Me

interface TenantMainContract {


    interface Presenter : IBasePresenter<TenantMainContract.View> {

        fun storeMineInfo()
    }

    interface View : IBaseView {

        fun storeMineInfo(responseBean: BaseResponseBean<Tenant_Me>)
    }

}
