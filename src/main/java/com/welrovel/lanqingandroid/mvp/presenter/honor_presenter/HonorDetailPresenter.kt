/*
 * Runs the honor detail and reward application requests through RetrofitManager's apiService,
 * passing each through RxManage's shared transformer. Both methods follow one pattern. On success
 * the view first gets the full response and then dismissLoading. Any error goes to ExceptionHandle
 * along with the current view, and each Disposable is passed to addSubScription.
 */
package com.welrovel.lanqingandroid.mvp.presenter.honor_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.honor_contract.HonorDetailContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

/**
 * desc   : 荣誉详情
 */
class HonorDetailPresenter : BaseRxPresenter<HonorDetailContract.View>(), HonorDetailContract.Presenter {

    override fun getMyHonorDetail(Id: String) {
        val disposable = RetrofitManager.apiService
                .myHonorDetail(Id)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe({ bean ->
                    mView?.getMyHonorDetail(bean)
                    // mView is read with ?. when the reply arrives, so if the view is null by
                    // then, both calls are skipped.
                    mView?.dismissLoading()
                }, { e -> ExceptionHandle.handleException(e, mView) })
        addSubScription(disposable)
    }

    override fun applyForReward(Id: String) {
        val disposable = RetrofitManager.apiService
                .applyForReward(Id)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe({ bean ->
                    mView?.applyForReward(bean)
                    mView?.dismissLoading()
                }, { e -> ExceptionHandle.handleException(e, mView) })
        addSubScription(disposable)
    }
}
