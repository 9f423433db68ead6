// Stand-in for the carrier one-click login SDK (JiYan): opens the one-click login page and closes it; no carrier network.
package com.xuanwu.jiyansdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.xuanwu.jiyansdk.ui.LoginActivity
import com.xuanwu.jiyansdk.ui.LoginActivityCallback
import com.xuanwu.jiyansdk.utils.CompletionCallback
import com.xuanwu.jiyansdk.utils.NetworkInfo
import com.xuanwu.jiyansdk.utils.OperatorType

/**
 * initJiYanSDK records the carrier of the SIM and answers (on the main thread) with its name.
 * startLoginActivity shows LoginActivity as CustomUIConfig describes; its login button answers the
 * callback (see LoginActivity for the settings it reads).
 */
object AuthHelper {
    internal var context: Context? = null
    internal var loginCallback: LoginActivityCallback? = null

    @JvmStatic
    fun initJiYanSDK(context: Context, callback: CompletionCallback) {
        this.context = context.applicationContext
        GlobalAuthInfo.initOpType = OperatorType.getString(NetworkInfo.getOperatorType())
        Handler(Looper.getMainLooper()).post { callback.handler(GlobalAuthInfo.initOpType, null) }
    }

    @JvmStatic
    fun startLoginActivity(activity: Activity, extras: Bundle?, callback: LoginActivityCallback) {
        loginCallback = callback
        val intent = Intent(activity, LoginActivity::class.java)
        if (extras != null) intent.putExtras(extras)
        activity.startActivity(intent)
    }

    /** Finishes the login page, if shown, with CustomUIConfig.closeAnim. */
    @JvmStatic
    fun closeLoginActivity() {
        LoginActivity.shown?.close()
    }
}
