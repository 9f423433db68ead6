/*
 * Sets up process-wide services when the app starts. The init block sets the default
 * pull-to-refresh header and the touch-effect mode while the object is being built, before
 * onCreate runs. onCreate then creates the share API client, push and RongIM messaging, the
 * utility libraries, web view support, the toast style and the quick-login SDK. It also registers
 * a lifecycle callback that adds each created activity to ActivityManager and removes it when
 * destroyed, so that registry follows the activities alive in this process.
 */
package com.welrovel.lanqingandroid

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.util.Log

import androidx.multidex.MultiDexApplication

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.kongzue.dialog.util.BaseDialog
import com.lky.toucheffectsmodule.TouchEffectsManager
import com.lky.toucheffectsmodule.types.TouchEffectsWholeType
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xuanwu.jiyansdk.AuthHelper
import com.xuanwu.jiyansdk.ui.CustomUIConfig
import com.xuanwu.jiyansdk.utils.CompletionCallback
import com.xuanwu.jiyansdk.utils.JiYanException
import com.ycbjie.webviewlib.X5WebUtils
import com.welrovel.lanqingandroid.rongconnect.MyExtensionModule
import com.welrovel.lanqingandroid.rongconnect.RongConnectListener
import com.welrovel.basemodule.util.ActivityManager
import com.welrovel.lanqingandroid.util.ShareUtils

import es.dmoral.toasty.Toasty

import io.rong.imkit.RongIM
import io.rong.push.RongPushClient
import io.rong.push.pushconfig.PushConfig

class BaseApplication : MultiDexApplication() {
    companion object {
        /**
         * Assigned in onCreate; reading api before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var api: IWXAPI
    }

    override fun onTerminate() {
        BaseDialog.unload()
        super.onTerminate()
    }

    /**
     * Runs during construction, so the default header creator is in place before any
     * SmartRefreshLayout is inflated; each new layout then gets a MaterialHeader with the theme
     * colour.
     */
    init {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColors(Color.parseColor("#FF00D2A5"), Color.parseColor("#FF00D2A5")) //全局设置主题颜色
            MaterialHeader(context)
        }
        TouchEffectsManager
            .build(TouchEffectsWholeType.NONE)
    }

    override fun onCreate() {
        super.onCreate()
        // Built with ShareUtils.APP_ID, with signature checking off, then registered under the
        // same id.
        api = WXAPIFactory.createWXAPI(this, ShareUtils.APP_ID, false)
        api.registerApp(ShareUtils.APP_ID)
        /**
         * 创建 PushConfig 的 Builder 类，用于设置推送参数。
         */
        val builder = PushConfig.Builder()
        builder.enableMiPush("YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY")
            .enableHWPush(true)
            .enableFCM(true)
            .enableVivoPush(true)
        //支持小米/华为/Google FCM/VIVO 推送通道集成融云 SDK，创建 PushConfig 。
        RongPushClient.setPushConfig(builder.build())
        RongIM.init(this, "YOUR_RONGCLOUD_APP_KEY", true)
        Utils.init(this)
        // Set after RongIM.init, so the listener is attached to an initialised client.
        RongIM.setConnectionStatusListener(RongConnectListener())
        MyExtensionModule.registerExtensionPlugin()
        //X5WebView
        X5WebUtils.init(this)
        Toasty.Config.getInstance()
            .setTextSize(14)
            .allowQueue(false)
            .apply()
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

                //保存注册实例

                ActivityManager.getInstance().addActivity(activity)
                Log.d("==>onActivityCreated", activity.localClassName)
            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            /**
             * 移除记录实例
             * @param activity
             */
            override fun onActivityDestroyed(activity: Activity) {
                // localClassName only drops the app's own package prefix, so an activity from
                // another package like this login screen is matched by its full class name; when
                // it is destroyed its custom UI config is reset.
                if (activity.localClassName == "com.xuanwu.jiyansdk.ui.LoginActivity") {
                    CustomUIConfig.reset()
                }
                ActivityManager.getInstance().removeActivity(activity)
            }
        })
        // Each launch overwrites the "volume" flag in the "Config" preferences with false,
        // whatever value was stored before.
        SPUtils.getInstance("Config").put("volume", false)
        //初始化即验
        AuthHelper.initJiYanSDK(this, object : CompletionCallback {
            override fun <T> handler(result: T, tr: JiYanException?) {}
        })
    }
}
