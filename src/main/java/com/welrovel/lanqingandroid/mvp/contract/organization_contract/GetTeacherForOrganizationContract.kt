/*
 * Declares a paged teacher list for a store, with storeId, pageNum and pageSize all passed as
 * Strings. Its view callback receives a MutableList of TeacherViews.
 */
package com.welrovel.lanqingandroid.mvp.contract.organization_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.course_bean.TeacherViews
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface GetTeacherForOrganizationContract {
    interface Presenter : IBasePresenter<View> {
        fun getTeacherList(storeId: String,pageNum: String,pageSize: String)
    }

    interface View : IBaseView {
        fun getTeacherList(responseBean: BaseResponseBean<MutableList<TeacherViews>>)
    }
}
