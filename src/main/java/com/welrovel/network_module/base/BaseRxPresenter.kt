/*
 * Keeps the attached view until detachView, and gathers RxJava subscriptions that detachView
 * disposes when it drops the view.
 */
package com.welrovel.network_module.base

import com.welrovel.basemodule.base.IBasePresenter
import com.welrovel.basemodule.base.IBaseView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BaseRxPresenter<V : IBaseView> : IBasePresenter<V> {

    @get:JvmName("mView")
    protected var mView: V? = null

    fun getMView() = mView

    /**
     * Made lazily on the first addSubScription; detachView copes with it still being null.
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    fun addSubScription(disposable: Disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable!!.add(disposable)
    }

    override fun attachView(view: V) {
        mView = view
    }

    override fun detachView() {
        mView = null
        if (mCompositeDisposable != null && !mCompositeDisposable!!.isDisposed) {
            // clear, unlike dispose, leaves the container usable for later subscriptions.
            mCompositeDisposable!!.clear()
        }
    }
}
