/*
 * Declares the organization search screen. It shares GetArea and GetCoursecategory with the course
 * search contract, but it searches stores instead. getstoreSearch answers with a mutable list of
 * StoreSimpleInfoView.
 */
package com.welrovel.lanqingandroid.mvp.contract.search_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.amap_bean.AreaBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import com.welrovel.lanqingandroid.bean.course_bean.StoreSimpleInfoView
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface GetHomeSearchOrganizationContract {
    interface View : IBaseView {
        fun GetArea(responseBean: BaseResponseBean<List<AreaBean>>)
        fun GetCoursecategory(responseBean: BaseResponseBean<List<CourseClassify>>)
        fun getstoreSearch(responseBean: BaseResponseBean<MutableList<StoreSimpleInfoView>>)
    }

    interface Presenter : IBasePresenter<View> {
        fun GetArea(code:String)
        fun GetCoursecategory()
        /**
         * Takes the current latitude and longitude as Strings together with the area and city
         * codes. Paging is also passed as Strings, and there is no age or price filter here.
         */
        fun getstoreSearch(areaCode:String,
                           cityCode:String,
                           curLat:String,
                           curLng:String,
                           name:String,
                           pageNum:String,
                           pageSize:String,
                           tagId:String)
    }
}
