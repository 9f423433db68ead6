package com.welrovel.basemodule.base

/**
 * The MVP base classes leave these empty except showErrorMsg, which toasts.
 */
interface IBaseView {
    //显示错误
    fun showError()
    //显示无网络
    fun showNoNetwork()
    //token失效
    fun tokenFailure()
    //显示内容
    fun showContent()
    //显示加载中
    fun showLoading()
    //取消加载中
    fun dismissLoading()
    //显示报错信息
    fun showErrorMsg(msg: String)
}
