/*
 * Pairs a paged, type-filtered course list with waitPaymentFromMyCourseList on a record id. Both
 * replies reach same-named View callbacks: the list as a List of CourseListBean, the other as a
 * String.
 */
package com.welrovel.lanqingandroid.mvp.contract.course_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.course_bean.CourseListBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface GetCourseListByMeContract {
    interface View : IBaseView {
        fun getStudentCourseListFromMy(responseBean: BaseResponseBean<List<CourseListBean>>)

        fun waitPaymentFromMyCourseList(responseBean: BaseResponseBean<String>)
    }

    interface Presenter : IBasePresenter<View>{
        /**
         * The argument order is type first, then pageNum and pageSize, which is the reverse of
         * GetCourseListContract.getCourseList.
         */
        fun getStudentCourseListFromMy(type: Int, pageNum: Int,pageSize:Int)
        fun waitPaymentFromMyCourseList(recordId:String)

    }
}
