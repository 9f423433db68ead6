/*
 * Drives a reward detail screen with two independent requests: one loads the detail for an id and
 * one applies for that reward. Each request goes from the API service to a matching view callback
 * on success, or to ExceptionHandle on failure.
 */
package com.welrovel.lanqingandroid.mvp.presenter.prize_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.prize_contract.PrizeDetailContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class PrizeDetailPresenter : BaseRxPresenter<PrizeDetailContract.View>(),
    PrizeDetailContract.Presenter {
	override fun rewardDetail(Id: String) {
		val subscription =
			RetrofitManager.apiService.rewardDetail(Id)
				.compose(RxManage.rxSchedulerObservableHelper())
				.subscribe({
					// The view receives the response before dismissLoading is called, so it
					// handles the data while the loading indicator is still shown.
					mView?.rewardDetail(it)
					mView?.dismissLoading()
				},
					{
						ExceptionHandle.handleException(it, mView)
					})
		addSubScription(subscription)
	}

	override fun applyForReward(Id: String) {
		val subscription =
			RetrofitManager.apiService.applyForReward(Id)
				.compose(RxManage.rxSchedulerObservableHelper())
				.subscribe({
					// This follows the same order as rewardDetail: the result is delivered first,
					// then loading is dismissed.
					mView?.applyForReward(it)
					mView?.dismissLoading()
				},
					{
						ExceptionHandle.handleException(it, mView)
					})
		addSubScription(subscription)
	}
}
