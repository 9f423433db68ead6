package com.welrovel.lanqingandroid.net.except

import com.google.gson.JsonParseException
import com.welrovel.lanqingandroid.base.IBaseView
import retrofit2.HttpException
import java.io.IOException

/**
 * Tells the view why a request failed: a rejected login (HTTP 401) goes to tokenFailure, a lost
 * connection to showNoNetwork, and every failure to showErrorMsg with a message for the user.
 */
object ExceptionHandle {
    fun handleException(e: Throwable, view: IBaseView?) {
        view ?: return
        view.dismissLoading()
        when (e) {
            is HttpException -> if (e.code() == 401) view.tokenFailure() else view.showErrorMsg("服务器错误(${e.code()})")
            is JsonParseException, is IllegalStateException -> view.showErrorMsg("数据解析错误")
            is IOException -> {
                view.showNoNetwork()
                view.showErrorMsg("网络连接失败，请检查网络")
            }
            else -> view.showErrorMsg(e.message ?: "未知错误")
        }
    }
}
