/*
 * Presenter for an order's learning-record screen. Each of its three methods starts one API
 * request through RetrofitManager.apiService and applies RxManage's shared transformer. It then
 * hands the raw BaseResponseBean to the matching callback on the attached view. Failures from any
 * of the three go to ExceptionHandle together with the view. The methods are independent of one
 * another and share only mView and BaseRxPresenter's addSubScription.
 */
package com.welrovel.lanqingandroid.mvp.presenter.order_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.bean.order_bean.RecordDetailBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.order_contract.OrderDetailContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

import io.reactivex.functions.Consumer

class OrderDetailPresenter: BaseRxPresenter<OrderDetailContract.View>(), OrderDetailContract.Presenter {
    /**
     * 获取学习记录详情
     */
    override fun getRecordDetail(recordId: String) {
        // The whole response wrapper reaches the view unopened, so the view has to check its
        // status or data. When mView is null, both calls are skipped.
        val disposable  = RetrofitManager.apiService.recordDetail(recordId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer<BaseResponseBean<RecordDetailBean>> { bean: BaseResponseBean<RecordDetailBean>->
                mView?.getRecordDetail(bean)
                mView?.dismissLoading()
            },
                Consumer<Throwable> { e: Throwable ->
                    ExceptionHandle.handleException(e, mView)
                })
        addSubScription(disposable)
    }
    /**
     * 申请课程退款
     */
    override fun courseRefund(id: String) {
        val disposable  = RetrofitManager.apiService.courseRefund(id)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer<BaseResponseBean<String>> { bean: BaseResponseBean<String>->
                mView?.courseRefund(bean)
                mView?.dismissLoading()
            },
                Consumer<Throwable> { e: Throwable ->
                    ExceptionHandle.handleException(e, mView)
                })
        addSubScription(disposable)
    }
    /**
     * 申请奖学金
     */
    override fun applyForScholarship(id: String) {
        // Unlike the two methods above, this success path calls only the view callback and not
        // dismissLoading.
        val disposable  = RetrofitManager.apiService.applyForScholarship(id)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer<BaseResponseBean<String>> { bean: BaseResponseBean<String>->
                mView?.applyForScholarship(bean)
            },
                Consumer<Throwable> { e: Throwable ->
                    ExceptionHandle.handleException(e, mView)
                })
        addSubScription(disposable)
    }

}
