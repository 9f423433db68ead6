/*
 * Keeps the attached view and the Rx subscriptions made for it. addSubscription collects
 * disposables in a CompositeDisposable created on first use. detachView nulls the view and
 * disposes all collected subscriptions, and clear keeps the container usable afterwards.
 */
package com.welrovel.lanqingandroid.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Description: <BasePresenter> 中转处理结果
 */
open class BasePresenter<V : IBaseView> : IBasePresenter<V> {
    private var compositeDisposable: CompositeDisposable? = null
    var mView: V? = null
        private set

    fun addSubscription(disposable: Disposable) {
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
        val compositeDisposable = this.compositeDisposable
        if (compositeDisposable != null && !compositeDisposable.isDisposed) {
            compositeDisposable.clear()
        }
    }
}
