/*
 * Declares a presenter for an area lookup by code, course categories, a preferred-selection
 * submission sent as a prebuilt RequestBody, and topRotation, which takes no input. Each has a
 * same-named view method that receives its BaseResponseBean. getCourseCategory and
 * preferredSelection match DelegationContract's signatures and reply types.
 */
package com.welrovel.lanqingandroid.mvp.contract.home_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.amap_bean.AreaBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import okhttp3.RequestBody

interface  LqOptimizationContract {
    interface Presenter : IBasePresenter<View> {
        fun GetArea(code: String)
        fun getCourseCategory()
        fun preferredSelection(requestBody: RequestBody)
        fun topRotation()
    }

    interface View : IBaseView {
        fun GetArea(responseBean: BaseResponseBean<List<AreaBean>>)
        fun getCourseCategory(responseBean: BaseResponseBean<List<CourseClassify>>)
        fun preferredSelection(responseBean: BaseResponseBean<String>)
        fun topRotation(responseBean: BaseResponseBean<MutableList<String>>)
    }
}
