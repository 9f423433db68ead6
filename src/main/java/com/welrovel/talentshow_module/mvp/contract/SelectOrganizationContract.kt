/*
 * Pairs a request for stores in one city code, paged and narrowed by search text, with the view's
 * same-named callback that receives the list of simple store views.
 */
package com.welrovel.talentshow_module.mvp.contract

import com.welrovel.basemodule.base.IBasePresenter
import com.welrovel.basemodule.base.IBaseView
import com.welrovel.network_module.bean.BaseResponseBean
import com.welrovel.network_module.bean.talentshow_bean.StoreSimpleView

interface SelectOrganizationContract {
    interface Presenter : IBasePresenter<View> {
        fun getSelectStore(cityCode: String,pageNum: Int,  pageSize: Int,searchText:String)
    }

    interface View : IBaseView {
        fun getSelectStore(responseBean: BaseResponseBean<List<StoreSimpleView>>)
    }
}
