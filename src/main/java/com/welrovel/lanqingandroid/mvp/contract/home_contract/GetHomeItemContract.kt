/*
 * Declares two course-list queries, one by tag and one by nearby position. Both view callbacks
 * deliver a MutableList of CourseBean, which the receiver may change in place.
 */
package com.welrovel.lanqingandroid.mvp.contract.home_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.course_bean.CourseBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface  GetHomeItemContract {
    interface Presenter : IBasePresenter<View> {
        fun getCoursesByTagId(citycode: String,pageNum: String,pageSize: String,tagId: String)
        /**
         * Coordinates and distance are passed as Strings, while the paging values are Ints.
         */
        fun nearByCourseList(pageNum: Int,pageSize: Int,curLat:String, curLng:String,distance:String)
    }

    interface View : IBaseView {
        fun getCoursesByTagId(responseBean: BaseResponseBean<MutableList<CourseBean>>)
        fun nearByCourseList(responseBean: BaseResponseBean<MutableList<CourseBean>>)
    }
}
