/*
 * Sends an evaluation request for an id together with an Int type, and the view receives a
 * BaseResponseBean whose payload is just a String.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.contract.course_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface TenantEvaluationContract {


    interface Presenter : IBasePresenter<View> {

        fun tenantEvaluation(id: String,type:Int)
    }

    interface View : IBaseView {

        fun tenantEvaluation(responseBean: BaseResponseBean<String>)
    }

}
