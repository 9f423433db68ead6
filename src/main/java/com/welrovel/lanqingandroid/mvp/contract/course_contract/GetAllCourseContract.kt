/*
 * Requests one page of courses for a store, passing pageNum and pageSize as Strings together with
 * storeId. The View's same-named callback receives a List of CourseBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.course_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.course_bean.CourseBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface GetAllCourseContract {
    interface View : IBaseView{
        fun GetcourseListForOrganization(responseBean: BaseResponseBean<List<CourseBean>>)
    }

    interface Presenter : IBasePresenter<View>{
        fun GetcourseListForOrganization(pageNum:String,pageSize:String,storeId:String)

    }
}
