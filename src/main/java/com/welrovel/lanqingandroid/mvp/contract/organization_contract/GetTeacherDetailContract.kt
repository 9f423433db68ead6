/*
 * Declares a single lookup of one teacher by teacherId, delivered to the view as a TeacherBean
 * inside BaseResponseBean. The view method shares the presenter method's name.
 */
package com.welrovel.lanqingandroid.mvp.contract.organization_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.teacher_bean.TeacherBean

interface GetTeacherDetailContract {
    interface Presenter : IBasePresenter<View> {
        fun getTeacherDetail(teacherId: String)
    }

    interface View : IBaseView {
        fun getTeacherDetail(responseBean: BaseResponseBean<TeacherBean>)
    }
}
