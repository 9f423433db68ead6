/*
 * Pairs a presenter that issues four requests (an entrust submission, the course categories, the
 * city list and a preferred-selection submission) with a view that receives each reply as a
 * BaseResponseBean under the same method name. The two submissions take a prebuilt okhttp
 * RequestBody, so the caller serializes the form before calling.
 */
package com.welrovel.lanqingandroid.mvp.contract.home_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.amap_bean.ChinaCityBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import okhttp3.RequestBody

interface  DelegationContract {
    interface Presenter : IBasePresenter<View> {
        fun onlineEntrust(requestBody: RequestBody)
        fun getCourseCategory()
        fun getChinaCity()
        fun preferredSelection(requestBody: RequestBody)
    }

    interface View : IBaseView {
        fun onlineEntrust(responseBean: BaseResponseBean<String>)
        fun getCourseCategory(responseBean: BaseResponseBean<List<CourseClassify>>)
        fun getChinaCity(responseBean: BaseResponseBean<List<ChinaCityBean>>)
        fun preferredSelection(responseBean: BaseResponseBean<String>)
    }
}
