/*
 * Wraps Toasty's five toast styles in one-call helpers that take only the message. Each helper
 * gets the application context from Utils.getApp(), so callers need no Context and the toast holds
 * no Activity.
 */
package com.welrovel.lanqingandroid.util

import com.blankj.utilcode.util.Utils
import es.dmoral.toasty.Toasty

object ToastyUtil {
    fun showSuccess(msg: String) {
        val context = Utils.getApp().applicationContext
        Toasty.success(context, msg, 100).show()
    }

    fun showWarning(msg: String) {
        val context = Utils.getApp().applicationContext
        Toasty.warning(context, msg, 100).show()
    }

    fun showError(msg: String) {
        val context = Utils.getApp().applicationContext
        Toasty.error(context, msg, 100).show()
    }

    fun showInfo(msg: String) {
        val context = Utils.getApp().applicationContext
        Toasty.info(context, msg, 100).show()
    }

    fun showNormal(msg: String) {
        val context = Utils.getApp().applicationContext
        Toasty.normal(context, msg, 100).show()
    }
}
