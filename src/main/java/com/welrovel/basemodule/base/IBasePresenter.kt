/*
 * Presenter contract: bind a view of type V, later unbind it.
 */
package com.welrovel.basemodule.base

interface IBasePresenter<V : IBaseView> {
    /**
     * 绑定view
     */
    fun attachView(view: V)
    /**
     * 解绑view
     */
    fun detachView()
}
