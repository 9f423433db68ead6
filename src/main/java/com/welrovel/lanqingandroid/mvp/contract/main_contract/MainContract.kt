/*
 * Declares the main screen's contract: the presenter asks for version info by a type string and
 * for the user profile. The view receives a VersionBean and an InfoBean, each wrapped in
 * BaseResponseBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.main_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.home_bean.VersionBean
import com.welrovel.lanqingandroid.bean.info_bean.InfoBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface MainContract {
    interface Presenter : IBasePresenter<View> {
        fun getVersion(type: String)
        fun getUserInfo()
    }

    interface View : IBaseView {
        fun getVersion(responseBean: BaseResponseBean<VersionBean>)
        fun getUserInfo(responseBean: BaseResponseBean<InfoBean>)
    }
}
