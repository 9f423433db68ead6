/*
 * Declares the home screen's presenter and view. The presenter methods take only query inputs and
 * return nothing. Each view method with the same name accepts that request's BaseResponseBean,
 * which carries a HomeBean, hot search strings, teachers, growth records, recommendations or
 * banners.
 */
package com.welrovel.lanqingandroid.mvp.contract.home_contract

import com.welrovel.lanqingandroid.base.IBasePresenter
import com.welrovel.lanqingandroid.base.IBaseView
import com.welrovel.lanqingandroid.bean.home_bean.BannerBean
import com.welrovel.lanqingandroid.bean.home_bean.FamousTeacherBean
import com.welrovel.lanqingandroid.bean.home_bean.GrowthRecordBean
import com.welrovel.lanqingandroid.bean.home_bean.HomeBean
import com.welrovel.lanqingandroid.bean.home_bean.RecommendBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean

interface GetHomeContract {
    interface Presenter : IBasePresenter<View> {
        // 获取首页列表推荐
        fun GetHome(citycode: String)
        fun GetHotSearch()
        /**
         * pageNum and pageSize are plain Ints here, unlike the String paging used by the tag query
         * in GetHomeItemContract.
         */
        fun famousTeacher(pageNum: Int,pageSize: Int)
        fun growthRecord()
        fun recommendList()
        fun bannerList(position: Int)

    }

    interface View : IBaseView {
        fun GetHome(responseBean: BaseResponseBean<HomeBean>)
        fun GetHotSearch(responseBean: BaseResponseBean<List<String>>)
        fun famousTeacher(responseBean: BaseResponseBean<List<FamousTeacherBean>>)
        fun growthRecord(responseBean: BaseResponseBean<List<GrowthRecordBean>>)
        fun recommendList(responseBean: BaseResponseBean<List<RecommendBean>>)
        fun bannerList(responseBean: BaseResponseBean<List<BannerBean>>)


    }
}
