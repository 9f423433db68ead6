/*
 * Loads pages of collected courses and deletes single collected items. Both requests follow the
 * same path: scheduler helper, subscribe, deliver to the view and dismiss loading, or pass the
 * error to ExceptionHandle, then register the disposable with the base presenter.
 */
package com.welrovel.lanqingandroid.mvp.presenter.order_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.order_contract.CollectContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class CollectPresenter : BaseRxPresenter<CollectContract.View>(), CollectContract.Presenter {

    override fun collectList(pageNum: Int, pageSize: Int) {
        val disposable = RetrofitManager.apiService.collectList(
            pageNum, pageSize
        ).compose(RxManage.rxSchedulerObservableHelper()).subscribe({
            mView?.collectList(it)
            mView?.dismissLoading()
        }, {
            ExceptionHandle.handleException(it, mView)
        })

        addSubScription(disposable)
    }

    /**
     * position is not part of the request; it is handed back with the result in
     * deleteCollectCurriculum so the view knows which list entry the deleted id belonged to.
     */
    override fun deleteCollectCurriculum(id: String, position: Int) {
        val disposable = RetrofitManager.apiService.deleteCollectCurriculum(
            id
        ).compose(RxManage.rxSchedulerObservableHelper()).subscribe({
            mView?.deleteCollectCurriculum(it, position)
            mView?.dismissLoading()
        }, {
            ExceptionHandle.handleException(it, mView)
        })

        addSubScription(disposable)
    }


}
