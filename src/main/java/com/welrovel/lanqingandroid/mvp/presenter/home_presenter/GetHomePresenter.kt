/*
 * Loads the home screen through six independent requests: home data for a city code, hot searches,
 * banners for a position, recommendations, growth records and a paged list of teachers. Each call
 * runs through RxManage's scheduler transformer, hands its result to the view method of the
 * matching name and registers its Disposable with addSubScription. The calls share no state and
 * nothing here orders them, so the view may start them in any order and must not rely on the order
 * in which results come back.
 */
package com.welrovel.lanqingandroid.mvp.presenter.home_presenter

import com.welrovel.lanqingandroid.base.BaseRxPresenter
import com.welrovel.lanqingandroid.mvp.contract.home_contract.GetHomeContract
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.net.rx.RxManage
import io.reactivex.functions.Consumer

/**
 * No call in this presenter sends errors to ExceptionHandle. A failed GetHome request only
 * dismisses loading; other failed requests leave the view as it was.
 */
class GetHomePresenter :  BaseRxPresenter<GetHomeContract.View>(), GetHomeContract.Presenter{

    override fun GetHome(citycode: String) {
        val disposable = RetrofitManager.apiService.getHome(citycode)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.GetHome(it)
                // Loading is dismissed after a result arrives or after the request fails.
                mView?.dismissLoading()
            }, Consumer {
                mView?.dismissLoading()
            })
        addSubScription(disposable)
    }

    /**
     * Supplying an error Consumer, even an empty one, keeps RxJava from sending the failure to its
     * global error handler as an unhandled error.
     */
    override fun GetHotSearch() {
        // Hot searches come from shareService; every other request in this presenter uses
        // apiService.
        val disposable = RetrofitManager.shareService.HotSearch()
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.GetHotSearch(it)
            }, Consumer {
            })
        addSubScription(disposable)
    }

    override fun bannerList(position: Int) {
        // position is the only banner parameter and is forwarded without any range check.
        val disposable = RetrofitManager.apiService.bannerList(position)
            .compose(RxManage.rxSchedulerObservableHelper())
            .subscribe(Consumer {
                mView?.bannerList(it)
            }, Consumer {
            })
        addSubScription(disposable)
    }

    override fun recommendList() {
        val disposable = RetrofitManager.apiService.recommendList()
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(Consumer {
                    mView?.recommendList(it)
                }, Consumer {
                })
        addSubScription(disposable)
    }

    override fun growthRecord() {
        val disposable = RetrofitManager.apiService.growthRecord()
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(Consumer {
                    mView?.growthRecord(it)
                }, Consumer {
                })
        addSubScription(disposable)
    }

    /**
     * pageNum and pageSize go straight into the request; no page counter is kept here, so the
     * caller must track which page comes next.
     */
    override fun famousTeacher(pageNum: Int, pageSize: Int) {
        val disposable = RetrofitManager.apiService.famousTeacher(pageNum, pageSize)
                .compose(RxManage.rxSchedulerObservableHelper())
                .subscribe(Consumer {
                    mView?.famousTeacher(it)
                }, Consumer {
                })
        addSubScription(disposable)
    }
}
