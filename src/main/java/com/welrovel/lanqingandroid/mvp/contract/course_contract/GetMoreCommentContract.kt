/*
 * Three paged comment queries, by teacher, course or store id, each answered by a same-named View
 * callback with a List of StudentCommentView. The paging values are passed as Strings.
 */
package com.welrovel.lanqingandroid.mvp.contract.course_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.course_bean.StudentCommentView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface GetMoreCommentContract {
    interface View : IBaseView {
        fun getTeacherComment(responseBean: BaseResponseBean<List<StudentCommentView>>)

        fun getCourseComment(responseBean: BaseResponseBean<List<StudentCommentView>>)

        fun getStoreComment(responseBean: BaseResponseBean<List<StudentCommentView>>)
    }

    interface Presenter : IBasePresenter<View>{
        fun getTeacherComment(teacherId:String, pageNum: String,pageSize:String)
        fun getCourseComment(courseId:String, pageNum: String,pageSize:String)
        /**
         * The store id comes last here, while the teacher and course queries take their id first.
         */
        fun getStoreComment(pageNum: String, pageSize:String,storeId: String)
    }
}
