/*
 * Declares three requests for an upload screen: a work submission from a ready-built RequestBody,
 * an AliTokenBean request by uuid, and a detail fetch by id. Each presenter method has a view
 * callback of the same name.
 */
package com.welrovel.lanqingandroid.mvp.contract.talentshow_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.ali_bean.AliTokenBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.GetUpLoadDetailBean
import com.welrovel.lanqingandroid.bean.talentshow_bean.UploadTalentshowBean
import okhttp3.RequestBody

interface UpLoadTalentShowContract {
    interface View : IBaseView {
        fun upLoadWorkView(responseBean: BaseResponseBean<UploadTalentshowBean>)
        /**
         * This callback receives an AliTokenBean directly. It is not wrapped in BaseResponseBean,
         * as every other view callback in these contracts is.
         */
        fun getVodStsForApp(responseBean: AliTokenBean)
        fun enterUploadTalentShow(responseBean: BaseResponseBean<GetUpLoadDetailBean>)
    }

    interface Presenter : IBasePresenter<View> {
        fun upLoadWorkView(requestBody: RequestBody)
        fun getVodStsForApp(uuid : String)
        fun enterUploadTalentShow(id:String)
    }
}
