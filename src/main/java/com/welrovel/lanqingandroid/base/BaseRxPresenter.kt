/*
 * Holds the attached view and its Rx subscriptions. addSubScription adds disposables to a
 * container created on first use. detachView nulls mView and disposes every subscription collected
 * so far.
 */
package com.welrovel.lanqingandroid.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Description: <BaseRxPresenter> 处理请求订阅
 */
open class BaseRxPresenter<V : IBaseView> : IBasePresenter<V> {
    private var compositeDisposable: CompositeDisposable? = null
    var mView: V? = null
        private set

    fun addSubScription(disposable: Disposable) {
        if (this.compositeDisposable == null) {
            this.compositeDisposable = CompositeDisposable()
        }
        this.compositeDisposable?.add(disposable)
    }

    override fun attachView(view: V) {
        this.mView = view
    }

    override fun detachView() {
        this.mView = null
        // ⚠️ 做一个是否取订阅判断 防止出现取空
        val compositeDisposable = this.compositeDisposable
        // clear, unlike dispose, lets the same container accept new subscriptions after a later
        // attachView.
        if (compositeDisposable != null && !compositeDisposable.isDisposed) {
            compositeDisposable.clear()
        }
    }
}
