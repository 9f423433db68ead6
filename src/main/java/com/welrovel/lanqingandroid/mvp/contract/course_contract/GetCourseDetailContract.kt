/*
 * Four requests about one course, each answered by a View callback of the same name.
 * getCourseDetail yields a CourseDetail, clickCommunicateImmediately yields a CommunicationBean,
 * and the two collect calls yield a String.
 */
package com.welrovel.lanqingandroid.mvp.contract.course_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.course_bean.CommunicationBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseDetail
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface GetCourseDetailContract {
    interface View : IBaseView{
        fun getCourseDetail(responseBean: BaseResponseBean<CourseDetail>)
        fun clickCommunicateImmediately(responseBean: BaseResponseBean<CommunicationBean>)
        fun collectCurriculum(responseBean: BaseResponseBean<String>)
        fun deleteCollectCurriculum(responseBean: BaseResponseBean<String>)
    }

    interface Presenter : IBasePresenter<View>{
        fun getCourseDetail(courseId:String)
        fun clickCommunicateImmediately(curriculumId:String)
        fun collectCurriculum(curriculumId:String)
        /**
         * Its parameter is named id rather than curriculumId, and this interface does not say
         * which identifier it expects.
         */
        fun deleteCollectCurriculum(id:String)

    }
}
