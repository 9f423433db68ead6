/*
 * Declares one read and two actions on an order record. getRecordDetail returns a
 * RecordDetailBean, while applyForScholarship and courseRefund each take a parameter named id
 * rather than recordId and reply with BaseResponseBean<String>.
 */
package com.welrovel.lanqingandroid.mvp.contract.order_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.order_bean.RecordDetailBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface  OrderDetailContract {
    interface Presenter : IBasePresenter<View> {
        fun getRecordDetail(recordId: String)
        fun applyForScholarship(id: String)
        fun courseRefund(id: String)
    }

    interface View : IBaseView {
        fun getRecordDetail(responseBean: BaseResponseBean<RecordDetailBean>)
        fun applyForScholarship(responseBean: BaseResponseBean<String>)
        fun courseRefund(responseBean: BaseResponseBean<String>)
    }
}
