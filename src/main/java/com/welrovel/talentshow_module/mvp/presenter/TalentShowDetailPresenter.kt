/*
 * Serves the work detail screen with four independent API calls: rank and vote data, the detail
 * itself, other works paged by a work id, and vote management data. Each composes the RxManage
 * transformer, forwards the success response to the view callback of the same name, passes any
 * throwable and the view to ExceptionHandle, and registers its subscription through
 * addSubScription. The methods share no fields, so none depends on another having run first.
 */
package com.welrovel.talentshow_module.mvp.presenter

import com.welrovel.network_module.base.BaseRxPresenter
import com.welrovel.network_module.except.ExceptionHandle
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.network_module.rx.RxManage
import com.welrovel.talentshow_module.mvp.contract.TalentShowDetailContract
import io.reactivex.functions.Consumer

class TalentShowDetailPresenter: BaseRxPresenter<TalentShowDetailContract.View>(), TalentShowDetailContract.Presenter {
    override fun getWorkRankVote(workId: String) {
        val subscription = RetrofitManager.apiService
            .getWorkRankVote(workId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(
                Consumer {
                    // mView?. skips the callback when the view is null, so a response that arrives
                    // with no view attached is not delivered.
                    mView?.getWorkRankVote(it)
                }
                ,
                Consumer {  throwable ->
                    ExceptionHandle.handleException(throwable, mView)
                }
            )
        addSubScription(subscription)
    }

    override fun compositionDetail(compositionId: String) {
        val subscription = RetrofitManager.apiService
            .compositionDetail(compositionId)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(
                Consumer {
                    // compositionDetail is the only one of the four that dismisses loading, and it
                    // does so after the view has the detail; none of the error consumers here call
                    // dismissLoading.
                    mView?.compositionDetail(it)
                    mView?.dismissLoading()
                }
                ,
                Consumer {  throwable ->
                    ExceptionHandle.handleException(throwable, mView)
                }
            )
        addSubScription(subscription)
    }

    override fun otherComposition(workId: String, pageNum: Int, pageSize: Int) {
        val subscription = RetrofitManager.apiService
            .otherComposition(workId, pageNum, pageSize)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(
                Consumer {
                    // workId, pageNum and pageSize go to the API service unchanged.
                    mView?.otherComposition(it)
                }
                ,
                Consumer {  throwable ->
                    ExceptionHandle.handleException(throwable, mView)
                }
            )
        addSubScription(subscription)
    }

    override fun voteManager() {
        val subscription = RetrofitManager.apiService
            .voteManager()
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(
                Consumer {
                    mView?.voteManager(it)
                }
                ,
                Consumer {  throwable ->
                    ExceptionHandle.handleException(throwable, mView)
                }
            )
        addSubScription(subscription)
    }
}
