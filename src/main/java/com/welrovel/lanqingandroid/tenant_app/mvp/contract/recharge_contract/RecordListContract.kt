/*
 * Declares two paged queries, one for charge records and one for consume records, both taking
 * pageNum and pageSize. Each reply goes to the view method of the same name.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.contract.recharge_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.bean.ConsumeBean
import com.welrovel.lanqingandroid.tenant_app.bean.RechargeBean

interface RecordListContract {


    interface Presenter : IBasePresenter<View> {

        fun chargeRecord(pageNum: Int, pageSize: Int)

        fun consumeRecord(pageNum: Int, pageSize: Int)
    }

    interface View : IBaseView {

        /**
         * The two requests share one paging signature, but their replies differ in type: a
         * RechargeBean for charges and a ConsumeBean for consumption, each wrapped directly rather
         * than in a List.
         */
        fun chargeRecord(responseBean: BaseResponseBean<RechargeBean>)
        fun consumeRecord(responseBean: BaseResponseBean<ConsumeBean>)
    }

}
