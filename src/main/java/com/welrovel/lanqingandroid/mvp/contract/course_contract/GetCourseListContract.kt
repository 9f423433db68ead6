/*
 * Three requests, each answered by a same-named View callback. The paged course list returns a
 * List of CourseListBean, while waitPaymentFromMyCourseList and applyForScholarship both return a
 * String.
 */
package com.welrovel.lanqingandroid.mvp.contract.course_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.course_bean.CourseListBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface GetCourseListContract {
    interface View : IBaseView {
        fun getCourseList(responseBean: BaseResponseBean<List<CourseListBean>>)

        fun waitPaymentFromMyCourseList(responseBean: BaseResponseBean<String>)

        fun applyForScholarship(responseBean: BaseResponseBean<String>)
    }

    interface Presenter : IBasePresenter<View>{
        /**
         * Here type comes last, after pageNum and pageSize, so callers moving between this and
         * GetCourseListByMeContract must reorder the arguments.
         */
        fun getCourseList(pageNum: Int,pageSize:Int, type: Int)
        fun waitPaymentFromMyCourseList(recordId:String)
        fun applyForScholarship(id:String)

    }
}
