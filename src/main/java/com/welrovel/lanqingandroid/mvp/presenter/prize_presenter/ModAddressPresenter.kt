/*
 * Sends a reward claim with address, id and phone to the API service, then reports the outcome to
 * the attached view.
 */
package com.welrovel.lanqingandroid.mvp.presenter.prize_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.prize_contract.ModAddressContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class ModAddressPresenter : BaseRxPresenter<ModAddressContract.View>(),
    ModAddressContract.Presenter {
	override fun receiveRewardInfo(address: String, id: String, phone: String) {
		val subscription =
			RetrofitManager.apiService.receiveRewardInfo(address, id, phone)
				.compose(RxManage.rxSchedulerObservableHelper())
				.subscribe({
					// mView is read with safe calls, so when no view is attached, both the result
					// and the loading dismissal are skipped without error.
					mView?.receiveRewardInfo(it)
					mView?.dismissLoading()
				},
					{
						ExceptionHandle.handleException(it, mView)
					})
		addSubScription(subscription)
	}
}
