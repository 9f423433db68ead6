/*
 * Requests one page of the user's rewards from the API service and delivers either the page or the
 * failure to the attached view.
 */
package com.welrovel.lanqingandroid.mvp.presenter.prize_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.prize_contract.PrizeContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class PrizePresenter : BaseRxPresenter<PrizeContract.View>(), PrizeContract.Presenter {
	/**
	 * pageNum and pageSize are passed to the service unchanged, so their range and base are set by
	 * the caller and the server.
	 */
	override fun myReward(pageNum: Int, pageSize: Int) {
		val subscription =
			RetrofitManager.apiService
				.myReward(pageNum, pageSize)
				.compose(RxManage.rxSchedulerObservableHelper())
				.subscribe({
					mView?.myReward(it)
					mView?.dismissLoading()
				},
					{
						ExceptionHandle.handleException(it, mView)
					})
		addSubScription(subscription)
	}
}
