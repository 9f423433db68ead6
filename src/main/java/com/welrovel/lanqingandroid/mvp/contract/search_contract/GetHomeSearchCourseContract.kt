/*
 * Declares the three requests of the course search screen: GetArea by code, GetCoursecategory with
 * no input, and GetCourseSearch with eight filters. Each view callback of the same name receives a
 * list wrapped in BaseResponseBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.search_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.amap_bean.AreaBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface GetHomeSearchCourseContract {
    interface View : IBaseView {
        fun GetArea(responseBean: BaseResponseBean<List<AreaBean>>)
        fun GetCoursecategory(responseBean: BaseResponseBean<List<CourseClassify>>)
        fun GetCourseSearch(responseBean: BaseResponseBean<List<CourseBean>>)
    }

    interface Presenter : IBasePresenter<View> {
        fun GetArea(code:String)
        fun GetCoursecategory()
        /**
         * All eight filters are Strings, including the page number and page size, unlike the Int
         * paging in the other contracts. Callers therefore convert numbers to text before calling.
         */
        fun GetCourseSearch(
            age: String,
            areaCode: String,
            cityCode: String,
            name :String,
            pageNum: String,
            pageSize: String,
            priceIntervalType: String,
            tagId: String
        )
    }
}
