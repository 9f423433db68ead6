/*
 * Callbacks a presenter uses to drive a screen's loading, content, error and no-network states.
 */
package com.welrovel.lanqingandroid.base

/**
 * Description: <IBaseView> (这里视图交互的接口都封装在这里)
 */
interface IBaseView {
    fun showLoading()

    fun dismissLoading()

    fun showContent()

    fun showError()

    fun showNoNetwork()

    fun showErrorMsg(msg: String)

    fun tokenFailure()
}
