/*
 * Declares a single profile fetch with no arguments, whose reply reaches the view as
 * BaseResponseBean<InfoBean>, the same shape used by MainContract and InfoContract.
 */
package com.welrovel.lanqingandroid.mvp.contract.me_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.info_bean.InfoBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface MeContract {
    interface Presenter : IBasePresenter<View> {
        fun getUserInfo()
    }

    interface View : IBaseView {
        fun getUserInfo(responseBean: BaseResponseBean<InfoBean>)
    }
}
