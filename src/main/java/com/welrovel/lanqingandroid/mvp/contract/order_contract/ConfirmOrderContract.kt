/*
 * Declares four calls keyed by a course id or a record id. ConfirmOrder and buyFromMyCourseList
 * both reply with an OrderDetailBean, so one view can render either entry. alipayInfo replies with
 * a plain string, and changeTeacher, which also takes a teacherId, replies with an AddTeacherBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.order_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.order_bean.AddTeacherBean
import com.welrovel.lanqingandroid.bean.order_bean.OrderDetailBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface  ConfirmOrderContract {
    interface Presenter : IBasePresenter<View> {
        fun ConfirmOrder(courseId: String)
        fun buyFromMyCourseList(recordId: String)
        fun alipayInfo(recordId: String)
        fun changeTeacher(recordId: String,teacherId: String)
    }

    interface View : IBaseView {
        fun ConfirmOrder(responseBean: BaseResponseBean<OrderDetailBean>)
        fun buyFromMyCourseList(responseBean: BaseResponseBean<OrderDetailBean>)
        fun alipayInfo(responseBean: BaseResponseBean<String>)
        fun changeTeacher(responseBean: BaseResponseBean<AddTeacherBean>)
    }
}
