// Stand-in for the QQ SDK (com.tencent.tauth): QQ sign-in answered from this machine's settings, no QQ app or network.
package com.tencent.tauth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/**
 * Settings (SharedPreferences "Setting"):
 *  - "qqOpenId": the openid QQ would give for the signed-in QQ account;
 *  - "qqToken":  its access_token.
 * login() answers on the main thread, after it returns: onComplete with a JSON object
 * (ret 0, msg, openid, access_token) when both openid and token are set, otherwise
 * onError(UiError(-6, ...)), as when QQ cannot sign in. No activity is started, so there is never a
 * pending result for onActivityResultData.
 */
class Tencent private constructor(val appId: String, context: Context) {
    private val context = context.applicationContext

    fun login(activity: Activity, scope: String, listener: IUiListener): Int {
        val settings = context.getSharedPreferences("Setting", Context.MODE_PRIVATE)
        val openId = settings.getString("qqOpenId", "").orEmpty()
        val token = settings.getString("qqToken", "").orEmpty()
        Handler(Looper.getMainLooper()).post {
            if (openId.isEmpty() || token.isEmpty()) {
                listener.onError(UiError(-6, "QQ sign-in is not set up", "settings qqOpenId/qqToken are empty"))
            } else {
                listener.onComplete(JSONObject().put("ret", 0).put("msg", "").put("openid", openId).put("access_token", token))
            }
        }
        return 0
    }

    companion object {
        @JvmStatic
        fun createInstance(appId: String, context: Context) = Tencent(appId, context)

        /** login() starts no QQ activity, so no result of QQ's is ever waiting here. */
        @JvmStatic
        fun onActivityResultData(requestCode: Int, resultCode: Int, data: Intent?, listener: IUiListener?) = false
    }
}
