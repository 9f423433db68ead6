/*
 * Declares a paged teacher lookup scoped to one store id. The view callback of the same name
 * receives a list of SelectTeacherBean wrapped in BaseResponseBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.talentshow_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.bean.teacher_bean.SelectTeacherBean

interface SelectTeacherContract {
    interface View : IBaseView {
        fun getSelectTeachers(responseBean: BaseResponseBean<List<SelectTeacherBean>>)
    }

    interface Presenter : IBasePresenter<View> {
        fun getSelectTeachers(storeId:String,pageNum:Int,pageSize:Int)
    }
}
