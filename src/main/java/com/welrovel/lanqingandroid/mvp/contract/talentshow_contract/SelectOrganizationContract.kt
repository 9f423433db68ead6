/*
 * Declares a paged store lookup filtered by text and scoped by a city code. The view receives a
 * mutable list of StoreSimpleView, which is a different bean from the StoreSimpleInfoView used by
 * the home organization search.
 */
package com.welrovel.lanqingandroid.mvp.contract.talentshow_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.StoreSimpleView

interface SelectOrganizationContract {
    interface View : IBaseView {
        fun getSelectStore(responseBean: BaseResponseBean<MutableList<StoreSimpleView>>)
    }

    interface Presenter : IBasePresenter<View> {
        fun getSelectStore(cityCode:String,pageNum:Int,pageSize :Int,searchText:String)
    }
}
