/*
 * Fetches one page of the ticket flow from the API and hands it to the view. The request goes
 * through the shared scheduler helper, and addSubScription keeps it with the base presenter's
 * other subscriptions.
 */
package com.welrovel.vote_module.mvp.presenter

import com.welrovel.network_module.base.BaseRxPresenter
import com.welrovel.network_module.except.ExceptionHandle
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.network_module.rx.RxManage
import com.welrovel.vote_module.mvp.contract.TicketDetailContract

class TicketDetailPresenter :
    BaseRxPresenter<TicketDetailContract.View>(),
    TicketDetailContract.Presenter {

    override fun ticketFlowing(pageNum: Int, pageSize: Int) {
        addSubScription(
            RetrofitManager.apiService.ticketFlowing(pageNum, pageSize)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(
                    {
                        // On success the view gets the data before loading is dismissed; both
                        // calls are skipped when mView is null.
                        mView?.ticketFlowing(it)
                        mView?.dismissLoading()
                    }
                ) {
                    // On error loading is dismissed first, then the throwable and the view go to
                    // the shared exception handler.
                    mView?.dismissLoading()
                    ExceptionHandle.handleException(it, mView)
                }
        )
    }

}
