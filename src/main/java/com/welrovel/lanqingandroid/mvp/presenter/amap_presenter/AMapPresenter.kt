/*
 * Sends three network requests (a store search by distance, an area list, and a course category
 * list) and passes each response to the same-named method on AMapContract.View. Each method builds
 * an observable from RetrofitManager, applies RxManage.rxSchedulerObservableHelper, subscribes,
 * and registers the subscription through addSubScription. mView is read when each callback fires,
 * so if the view is null the result is dropped.
 */
package com.welrovel.lanqingandroid.mvp.presenter.amap_presenter

import com.welrovel.lanqingandroid.bean.amap_bean.AreaBean
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import com.welrovel.lanqingandroid.bean.organization_bean.OrganizationBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.amap_contract.AMapContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class AMapPresenter : BaseRxPresenter<AMapContract.View>(), AMapContract.Presenter {

    /**
     * All seven arguments go to getstoreSearchByDistance unchanged and in the same order. Only
     * curLat and curLng are numeric, and nothing here validates any of them.
     */
    override fun GetstoreSearchByDistance(
        areaCode: String,
        cityCode: String,
        curLat: Double,
        curLng: Double,
        distanceType: String,
        name: String,
        tagId: String
    ) {
        addSubScription(
            RetrofitManager.apiService.getstoreSearchByDistance(
                areaCode,
                cityCode,
                curLat,
                curLng,
                distanceType,
                name,
                tagId
            )
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(
                    { bean: BaseResponseBean<OrganizationBean> ->
                        mView?.let { mView!!.GetstoreSearchByDistance(bean) }
                        // The bean is delivered before loading is dismissed. Each step checks
                        // mView separately, so both are skipped while the view is null. On error
                        // this method calls only ExceptionHandle.handleException, not
                        // dismissLoading.
                        mView?.let { mView!!.dismissLoading() }
                    }
                ) { e: Throwable ->
                    ExceptionHandle.handleException(
                        e,
                        mView
                    )
                }
        )
    }

    /**
     * Uses shareService, while the other two methods here use apiService.
     */
    override fun GetArea(code: String) {
        addSubScription(
            RetrofitManager.shareService.getArea(code)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(
                    { bean: BaseResponseBean<List<AreaBean>> ->
                        mView?.let { mView!!.GetArea(bean) }
                        mView?.let { mView!!.dismissLoading() }
                    }
                ) { e: Throwable ->
                    mView?.dismissLoading()
                    // Unlike the distance search, this error path calls dismissLoading itself
                    // before handing the throwable and view to ExceptionHandle.handleException.
                    ExceptionHandle.handleException(
                        e,
                        mView
                    )
                }
        )
    }

    /**
     * Takes no arguments, so every call repeats the same request and delivers a full List of
     * CourseClassify.
     */
    override fun GetCoursecategory() {
        addSubScription(
            RetrofitManager.apiService.getCoursecategory()
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(
                    { bean: BaseResponseBean<List<CourseClassify>> ->
                        mView?.let { mView!!.GetCoursecategory(bean) }
                        mView?.let { mView!!.dismissLoading() }
                    }
                ) { e: Throwable ->
                    mView?.dismissLoading()
                    ExceptionHandle.handleException(
                        e,
                        mView
                    )
                }
        )
    }

}
