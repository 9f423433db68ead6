/*
 * Thin wrapper that forwards a message string to ToastUtils.show.
 */
package com.welrovel.basemodule.util

import com.hjq.toast.ToastUtils

/**
 * toast工具类
 *
 */
object ToastyUtil {
    fun showToast(msg:String){
        ToastUtils.show(msg)
    }

}
