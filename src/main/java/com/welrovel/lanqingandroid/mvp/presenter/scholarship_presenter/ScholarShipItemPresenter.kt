/*
 * Backs a scholarship list with two paged queries and one apply action, all built the same way.
 * Each calls the API service, composes the result with RxManage's helper, sends success to the
 * view method of the same name and errors to ExceptionHandle, then registers the subscription
 * through addSubScription.
 */
package com.welrovel.lanqingandroid.mvp.presenter.scholarship_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.scholarship_contract.ScholarShipItemContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class ScholarShipItemPresenter : BaseRxPresenter<ScholarShipItemContract.View>(),
	ScholarShipItemContract.Presenter {
	override fun applyScholarship(pageNum: Int, pageSize: Int) {
		val subscription =
			RetrofitManager.apiService.applyScholarship(pageNum, pageSize)
				.compose(RxManage.rxSchedulerObservableHelper())
				.subscribe({
					mView?.applyScholarship(it)
					mView?.dismissLoading()
				},
					{
						ExceptionHandle.handleException(it, mView)
					})
		addSubScription(subscription)
	}

	/**
	 * This matches applyScholarship step for step, but calls appliedScholarship on both the
	 * service and the view.
	 */
	override fun appliedScholarship(pageNum: Int, pageSize: Int) {
		val subscription =
			RetrofitManager.apiService.appliedScholarship(pageNum, pageSize)
				.compose(RxManage.rxSchedulerObservableHelper())
				.subscribe({
					mView?.appliedScholarship(it)
					mView?.dismissLoading()
				},
					{
						ExceptionHandle.handleException(it, mView)
					})
		addSubScription(subscription)
	}

	/**
	 * On success this method only forwards the response to the view; it makes no dismissLoading
	 * call of its own.
	 */
	override fun applyForScholarship(id: String) {
		val subscription = RetrofitManager.apiService.applyForScholarship(id)
			.compose(RxManage.rxSchedulerObservableHelper())
			.subscribe({
				mView?.applyForScholarship(it)
			}, {
				ExceptionHandle.handleException(it, mView)
			})
		addSubScription(subscription)
	}
}
