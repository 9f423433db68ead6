/*
 * A parameterless request whose result reaches View.GetCourseClassify as a List of CourseClassify,
 * the same payload that AMapContract.GetCoursecategory delivers.
 */
package com.welrovel.lanqingandroid.mvp.contract.course_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface GetCourseClassifyContract {
    interface View : IBaseView{
        fun GetCourseClassify(responseBean: BaseResponseBean<List<CourseClassify>>)

    }

    interface Presenter : IBasePresenter<View>{
        fun GetCourseClassify()

    }
}
