/*
 * Declares one call that fetches a store's summary by storeId and hands it to the view as a
 * ChatDetailOrganizationBean inside BaseResponseBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.organization_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.organization_bean.ChatDetailOrganizationBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface GetUserChatDetailContract {
    interface Presenter : IBasePresenter<View> {
        fun storeSimple(storeId: String)
    }

    interface View : IBaseView {
        fun storeSimple(responseBean: BaseResponseBean<ChatDetailOrganizationBean>)
    }
}
