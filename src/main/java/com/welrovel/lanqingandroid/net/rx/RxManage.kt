/*
 * Gives one transformer per Rx stream type: Observable, Single and Flowable. Each is applied with
 * compose() before subscribe, so upstream work starts off the main thread. Every call builds a new
 * transformer typed to the stream it is used on.
 */
package com.welrovel.lanqingandroid.net.rx

import io.reactivex.FlowableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs the work on the io scheduler and hands the result to the main thread.
 */
object RxManage {
    fun <T> rxSchedulerObservableHelper(): ObservableTransformer<T, T> =
        ObservableTransformer { it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }

    fun <T> rxSchedulerSingleHelper(): SingleTransformer<T, T> =
        SingleTransformer { it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }

    fun <T> rxSchedulerFlowableHelper(): FlowableTransformer<T, T> =
        FlowableTransformer { it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
}
