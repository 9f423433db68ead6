/*
 * Declares two separate request and reply pairs for one honor item, both keyed by a String id: a
 * detail fetch and a reward application. Each reply reaches the view through the method of the
 * same name.
 */
package com.welrovel.lanqingandroid.mvp.contract.honor_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.honor_bean.HonorDetail
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

/**
 * desc   : 荣誉详情
 */
interface HonorDetailContract {

    interface View : IBaseView {

        fun getMyHonorDetail(responseBean: BaseResponseBean<HonorDetail>)

        fun applyForReward(responseBean: BaseResponseBean<String>)
    }

    interface Presenter : IBasePresenter<View> {

        fun getMyHonorDetail(id: String)

        fun applyForReward(id: String)
    }
}
