/*
 * Declares user-profile calls. postUserInfo sends a prebuilt RequestBody and getUserInfo reads the
 * profile, and both are answered with BaseResponseBean<InfoBean>.
 */
package com.welrovel.lanqingandroid.mvp.contract.info_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.ali_bean.AliTokenBean
import com.welrovel.lanqingandroid.bean.info_bean.InfoBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import okhttp3.RequestBody

interface InfoContract {
    interface Presenter : IBasePresenter<View> {
        //        修改用户信息
        fun postUserInfo(requestBody: RequestBody)
        fun getUserInfo()
        /**
         * Its view callback receives a bare AliTokenBean, not a BaseResponseBean wrapper like the
         * other two.
         */
        fun getVodStsForApp(uuid: String)
    }

    interface View : IBaseView {
        fun postUserInfo(responseBean: BaseResponseBean<InfoBean>)
        fun getUserInfo(responseBean: BaseResponseBean<InfoBean>)
        fun getVodStsForApp(responseBean: AliTokenBean)
    }
}
