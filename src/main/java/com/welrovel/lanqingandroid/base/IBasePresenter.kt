/*
 * Presenter contract: attachView binds a view, and detachView releases it.
 */
package com.welrovel.lanqingandroid.base

/**
 * Presenter 基础接口
 */
interface IBasePresenter<in V : IBaseView> {
    fun attachView(view: V)

    fun detachView()
}
