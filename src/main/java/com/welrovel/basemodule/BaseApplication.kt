/*
 * Initializes app-wide services at startup: registers a WeChat API handle kept in a shared
 * companion field and sets toasts to a black style.
 */
package com.welrovel.basemodule

import android.util.Log
import androidx.multidex.MultiDexApplication
import com.hjq.toast.ToastUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welrovel.basemodule.util.MyToastBlackStyle

open class BaseApplication : MultiDexApplication() {
    companion object {
        /**
         * Lateinit, so reading it before onCreate runs throws.
         */
        lateinit var api: IWXAPI
    }

    override fun onCreate() {
        super.onCreate()
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        api.registerApp("YOUR_WECHAT_APP_ID")
        Log.d("Application","BaseApplication")

        ToastUtils.init(this,MyToastBlackStyle(this))
    }


}
