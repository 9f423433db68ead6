/*
 * Extends the base application so that the JiYan authentication SDK is initialised when the
 * process starts, for any app that uses this class or a subclass as its application.
 */
package com.welrovel.login_module

import com.xuanwu.jiyansdk.AuthHelper
import com.xuanwu.jiyansdk.utils.CompletionCallback
import com.xuanwu.jiyansdk.utils.JiYanException
import com.welrovel.basemodule.BaseApplication

open class BaseLoginApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        AuthHelper.initJiYanSDK(this,object : CompletionCallback{
            override fun <T : Any?> handler(result: T, exception: JiYanException?) {
                // The SDK initialization result is ignored
            }
        })
    }


}
