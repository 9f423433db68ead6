/*
 * Declares four presenter requests, each answered by a view callback of the same name: course
 * categories, a paged student search, and two chat calls keyed by an id and a student id. Each
 * result reaches the view wrapped in BaseResponseBean.
 */
package com.welrovel.lanqingandroid.tenant_app.mvp.contract.chat_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.tenant_app.bean.DialogChatMessage
import com.welrovel.lanqingandroid.tenant_app.bean.FindStudent

interface FindStudentContract {


    interface Presenter : IBasePresenter<View> {

        fun GetCoursecategory()

        /**
         * Location is passed as the strings curLat and curLng rather than as numbers, and pageNum
         * and pageSize select the page. Results arrive as a MutableList of FindStudent.
         */
        fun findStudent(
                categoryId: String,
                curLat: String,
                curLng: String,
                pageNum: Int,
                pageSize: Int,
                priceType: String,
                rangeType: String
        )

        /**
         * readyForChatMystery and payForChatMystery take the same two ids but reply with different
         * types: a DialogChatMessage for the first and a plain String for the second.
         */
        fun readyForChatMystery(id: String, studentId: String)

        fun payForChatMystery(id: String, studentId: String)
    }

    interface View : IBaseView {

        fun GetCoursecategory(responseBean: BaseResponseBean<List<CourseClassify>>)
        fun payForChatMystery(responseBean: BaseResponseBean<String>)
        fun readyForChatMystery(responseBean: BaseResponseBean<DialogChatMessage>)
        fun findStudent(responseBean: BaseResponseBean<MutableList<FindStudent >>)

    }

}
