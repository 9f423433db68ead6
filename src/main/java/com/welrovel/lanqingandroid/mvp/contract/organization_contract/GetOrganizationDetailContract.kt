/*
 * Declares two queries for one store by storeId. The detail call also sends the current latitude
 * and longitude as strings and replies with an OrganizationDetailBean, while storeExtend replies
 * with an OrganizationExpandBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.organization_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.organization_bean.OrganizationDetailBean
import com.welrovel.lanqingandroid.bean.organization_bean.OrganizationExpandBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface GetOrganizationDetailContract {
    interface Presenter : IBasePresenter<View> {
        fun GetOrganizationDetail(curLat: String, curLng: String, storeId: String)
        fun storeExtend(storeId: String)
    }

    interface View : IBaseView {
        fun GetOrganizationDetail(responseBean: BaseResponseBean<OrganizationDetailBean>)
        fun storeExtend(responseBean: BaseResponseBean<OrganizationExpandBean>)
    }
}
