/*
 * Declares a paged collection list and a delete call for one collected item.
 */
package com.welrovel.lanqingandroid.mvp.contract.order_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.order_bean.CollectBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface  CollectContract {
    interface Presenter : IBasePresenter<View> {
        fun collectList(pageNum: Int,pageSize: Int)
        /**
         * The item is named by id, while position appears again in the view's
         * deleteCollectCurriculum. This lets the reply be tied to a row of the list.
         */
        fun deleteCollectCurriculum(id: String,position: Int)
    }

    interface View : IBaseView {
        fun collectList(responseBean: BaseResponseBean<MutableList<CollectBean>>)
        fun deleteCollectCurriculum(responseBean: BaseResponseBean<String>, position: Int)
    }
}
