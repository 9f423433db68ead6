/*
 * Declares the view and presenter interfaces for one screen. Each request method on Presenter has
 * a same-named callback on View, which receives the reply wrapped in BaseResponseBean.
 */
package com.welrovel.lanqingandroid.mvp.contract.amap_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.amap_bean.AreaBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import com.welrovel.lanqingandroid.bean.organization_bean.OrganizationBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface AMapContract {
    interface View : IBaseView{
        fun GetArea(responseBean: BaseResponseBean<List<AreaBean>>)
        fun GetstoreSearchByDistance(responseBean: BaseResponseBean<OrganizationBean>)
        fun GetCoursecategory(responseBean: BaseResponseBean<List<CourseClassify>>)
    }

    interface Presenter : IBasePresenter<View>{
        fun GetArea(code:String)
        fun GetCoursecategory()
        /**
         * Takes five String filters plus the current position as two Doubles. The reply reaches
         * View.GetstoreSearchByDistance as a single OrganizationBean rather than a list, unlike
         * the other two callbacks here.
         */
        fun GetstoreSearchByDistance(
            areaCode:String,
            cityCode:String,
            curLat:Double,
            curLng:Double,
            distanceType:String,
            name:String,
            tagId:String
        )
    }
}
