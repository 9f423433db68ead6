/*
 * Sets up the app process: the constructor registers global pull-to-refresh defaults and touch
 * effects, then onCreate initialises WeChat, Rong push and IM, utility, web, toast and routing
 * libraries. Activity lifecycle callbacks keep ActivityManager's list in step with created and
 * destroyed activities. The WeChat handle is exposed through the companion object for other
 * classes.
 */
package com.welrovel.lanqingandroid

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.kongzue.dialog.util.BaseDialog
import com.lky.toucheffectsmodule.TouchEffectsManager
import com.lky.toucheffectsmodule.types.TouchEffectsWholeType
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.BallPulseFooter
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.ycbjie.webviewlib.X5WebUtils
import com.welrovel.basemodule.util.ActivityManager
import com.welrovel.lanqingandroid.rongconnect.MyExtensionModule
import com.welrovel.lanqingandroid.rongconnect.RongConnectListener
import com.welrovel.lanqingandroid.util.ShareUtils
import com.welrovel.login_module.BaseLoginApplication
import com.welrovel.login_module.util.AuthConfigUIUtil
import es.dmoral.toasty.Toasty
import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.push.RongPushClient
import io.rong.push.pushconfig.PushConfig

class MyApplication : BaseLoginApplication() {
    companion object {
        /**
         * Assigned only in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var  api:IWXAPI
    }
    /**
     * Runs at construction, before onCreate, so the static creators are set before any
     * SmartRefreshLayout is built.
     */
    init {
        // Colours the refresh layout itself, then returns a Material header tinted with the theme
        // colour.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator{context, layout ->    //设置 Header 为 Material 样式
            layout.setPrimaryColors(Color.parseColor("#FF00D2A5"),Color.parseColor("#FF00D2A5"))
            val header = MaterialHeader(context)

            header.setColorSchemeResources(R.color.theme)
            return@setDefaultRefreshHeaderCreator header

        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            //指定为 BallPulseFooter
            BallPulseFooter(context)
        }
        // Global touch-effect type is set to NONE for all views.
        TouchEffectsManager.build(TouchEffectsWholeType.NONE)
    }

    override fun onTerminate() {
        // Releases the dialog library's resources before the framework's own termination handling.
        BaseDialog.unload()
        super.onTerminate()
    }
    override fun onLowMemory() {
        super.onLowMemory()
    }
    override fun onCreate() {
        super.onCreate()
        Log.d("Application","MyApplication")
        // Creates the WeChat handle with signature checking off, then registers the app id so
        // WeChat calls from this process are accepted.
        api= WXAPIFactory.createWXAPI(this, ShareUtils.APP_ID,false)
        api.registerApp(ShareUtils.APP_ID)
        // Push settings are handed to Rong before RongIM.init below, which starts the IM client.
        RongPushClient.setPushConfig(
            PushConfig.Builder()
                .enableMiPush("YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY")
                .enableHWPush(true) // 开启华为推送。
                .enableFCM(true) // 开启 FCM 推送。
                .enableVivoPush(true)
                .build()
        )
        RongIM.init(this, "YOUR_RONG_APP_KEY", true);
        Utils.init(this)//utils必须在本步骤初始化过
        RongIM.setConnectionStatusListener(RongConnectListener())

        //腾讯X5内核webView
        X5WebUtils.init(this)
        Toasty.Config.getInstance()
            .setTextSize(14)
            .allowQueue(false) // optional (prevents several Toastys from queuing)
            .apply() // required
        MyExtensionModule.registerExtensionPlugin()
        // Every created activity is added to ActivityManager and removed when destroyed, so its
        // list mirrors live activities.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks{
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ActivityManager.getInstance().addActivity(activity)
                Log.d("==>onActivityCreated",activity.localClassName)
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

            override fun onActivityDestroyed(activity: Activity) {
                // localClassName keeps the full name for classes outside the app package, so this
                // matches that SDK login screen; its auth UI config is reset when it closes.
                if (activity.localClassName=="com.xuanwu.jiyansdk.ui.LoginActivity"){
                    AuthConfigUIUtil.uireset()
                }
                ActivityManager.getInstance().removeActivity(activity)
            }

        })
        // Written on every launch, so the stored value is reset to false each time the app starts.
        SPUtils.getInstance("Config").put("volume",false)//设置音量：true静音，false开启音量


        // Runs last in onCreate, after the other libraries are set up.
        initRouter()

    }

    //初始化ARouter
    fun initRouter() {
        // The route tables are registered by name, as ARouter's build plugin does, so they are found
        // without scanning the installed dex files (which this app's host does not have).
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java).apply { isAccessible = true }
        // Each suffix builds a class name such as
        // com.alibaba.android.arouter.routes.ARouter$$Root$$app; register is static, hence the
        // null receiver, and getDeclaredMethod throws NoSuchMethodException if it is absent.
        listOf("Root\$\$arouterapi", "Providers\$\$arouterapi", "Root\$\$app", "Providers\$\$app")
            .forEach { register.invoke(null, "com.alibaba.android.arouter.routes.ARouter\$\$$it") }
        // Must follow the register calls so the route tables are loaded when ARouter initialises.
        ARouter.init(this)
    }



}
