/*
 * Loads the ticket management data with one request and delivers it to the view. It follows the
 * same subscribe, success and error path as the ticket flow presenter, but takes no paging
 * arguments.
 */
package com.welrovel.vote_module.mvp.presenter

import com.welrovel.network_module.base.BaseRxPresenter
import com.welrovel.network_module.except.ExceptionHandle
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.network_module.rx.RxManage
import com.welrovel.vote_module.mvp.contract.VoteManagerContract

class VoteManagerPresenter :
    BaseRxPresenter<VoteManagerContract.View>(),
    VoteManagerContract.Presenter {

    override fun voteManager() {
        addSubScription(
            RetrofitManager.apiService.voteManager()
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(
                    {
                        // The view receives the response first, then the loading indicator is
                        // hidden; nothing happens if mView is null.
                        mView?.voteManager(it)
                        mView?.dismissLoading()
                    }
                ) {
                    // Errors hide loading before the shared exception handler reports them through
                    // the view.
                    mView?.dismissLoading()
                    ExceptionHandle.handleException(it, mView)
                }
        )
    }

}
