/*
 * Fetches a work's personal works list and sends likes through apiService, passing each response
 * to the attached view and registering each subscription with addSubScription from
 * BaseRxPresenter.
 */
package com.welrovel.lanqingandroid.mvp.presenter.talentshow_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.talentshow_contract.TalentShowWorkDetailContract
import com.welrovel.lanqingandroid.net.except.ExceptionHandle
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage

class TalentShowWorkDetailPresenter : BaseRxPresenter<TalentShowWorkDetailContract.View>(),
    TalentShowWorkDetailContract.Presenter {

    override fun getPersonalWorks(workId: String, pageSize: Int) {
        val disposable = RetrofitManager.apiService
            .personalWorks(workId, pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                mView?.getPersonalWorks(it)
                // Loading is dismissed only when the response code is 0. For example, code 1 still
                // reaches getPersonalWorks but leaves loading to the view.
                if (it.code == 0) mView?.dismissLoading()
            }, {
                ExceptionHandle.handleException(it, mView)
            })

        addSubScription(disposable)
    }

    override fun likeTalentShow(id: String) {
        val disposable = RetrofitManager.apiService
            .likeTalentShow(id)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe({
                // No dismissLoading follows a like, the same as in the square presenter's
                // likeTalentShow.
                mView?.likeTalentShow(it)
            }, {
                ExceptionHandle.handleException(it, mView)
            })

        addSubScription(disposable)
    }
}
