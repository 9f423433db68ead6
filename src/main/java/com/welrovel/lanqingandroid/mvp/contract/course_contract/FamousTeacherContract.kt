/*
 * One paged request whose result arrives at the View's same-named callback as a List of
 * FamousTeacherBean. Page number and size are Ints here, unlike the String paging in some course
 * contracts.
 */
package com.welrovel.lanqingandroid.mvp.contract.course_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.home_bean.FamousTeacherBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface FamousTeacherContract {
    interface View : IBaseView {
        fun famousTeacher(responseBean: BaseResponseBean<List<FamousTeacherBean>>)
    }

    interface Presenter : IBasePresenter<View>{
        fun famousTeacher(pageNum: Int,pageSize:Int)

    }
}
