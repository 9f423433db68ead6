/*
 * Pairs the honor list request with its reply: Presenter.getMyHonor takes a pageSize, and
 * View.getMyHonor later receives the whole BaseResponseBean wrapper, not only its HonorBean data.
 */
package com.welrovel.lanqingandroid.mvp.contract.honor_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.honor_bean.HonorBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

/**
 * desc   : 我的荣誉
 */
interface HonorContract {

    interface View : IBaseView {

        fun getMyHonor(responseBean: BaseResponseBean<HonorBean>)
    }

    interface Presenter : IBasePresenter<View> {

        fun getMyHonor(pageSize: Int)
    }
}
