package com.welrovel.lanqingandroid

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.core.BasePopupView
import com.welrovel.basemodule.bean.UserBean
import com.welrovel.login_module.ui.activity.userRegisterView
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.server.StubServer
import okhttp3.MediaType
import org.greenrobot.eventbus.EventBus
import org.robolectric.RuntimeEnvironment
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Test helpers: the server stand-in on loopback with the app's server setting pointed at it, and
 * waiting on the main looper while requests run on io threads.
 */
object TestApp {
    fun startServer() {
        resetStatics()
        StubServer.reset()
        SPUtils.getInstance("Setting").put("baseUrl", StubServer.baseUrl())
    }

    /**
     * Logs a user in as the phone login screen does (a code issued by the server, then loginForPhone)
     * and saves the session as every login path does.
     */
    fun login(phone: String = "13800000001"): UserBean {
        val api = com.welrovel.network_module.rx.RetrofitManager.apiService
        api.getVerifyCode(phone, 0).blockingFirst()
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
            GsonUtils.toJson(userRegisterView("", phone, StubServer.lastCode(phone))))
        val user = api.loginForPhone(body).blockingFirst().data
        LoginHelpUtil.saveInfo(user)
        return user
    }

    /**
     * Robolectric makes a new application for each test but keeps the classes' static state: the
     * libraries' cached preferences, the event bus, the router's context and the picture picker's
     * tap guard start fresh here.
     */
    private fun resetStatics() {
        (SPUtils::class.java.getDeclaredField("SP_UTILS_MAP").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext")
            .apply { isAccessible = true }.set(null, RuntimeEnvironment.getApplication())
        Class.forName("com.luck.picture.lib.tools.DoubleUtils").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    /** Marks the first launch as done, as the privacy popup's "agree" does. */
    fun agreed() = LoginHelpUtil.setFirstIn()

    /** The intent of the activity the app started last, checked to be for [cls] (implicit intents resolved as Android does). */
    fun started(cls: Class<*>): Intent {
        val app = RuntimeEnvironment.getApplication()
        val intent: Intent? = shadowOf(app).nextStartedActivity
        assertNotNull("nothing started", intent)
        assertEquals(cls.name, intent!!.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        return intent
    }

    /** The activity the app started last, checked to be [cls], created from its intent. */
    fun <T : Activity> follow(cls: Class<T>): T = Robolectric.buildActivity(cls, started(cls)).setup().get()

    /** The popups shown over an activity (the XPopup stand-in lays them over the decor view). */
    fun popups(activity: Activity): List<BasePopupView> {
        settle(0)
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<BasePopupView>()
    }

    inline fun <reified P : BasePopupView> popup(activity: Activity): P {
        waitFor(P::class.java.simpleName) { popups(activity).any { it is P } }
        return popups(activity).filterIsInstance<P>().single()
    }

    /** Taps [view] until popup P shows: some screens open a popup only once the data it lists has arrived. */
    inline fun <reified P : BasePopupView> tapFor(activity: Activity, view: View): P {
        waitFor(P::class.java.simpleName) { popups(activity).any { it is P }.also { if (!it) view.performClick() } }
        return popups(activity).filterIsInstance<P>().single()
    }

    /** Lets the main looper run for a while, so answers that are on their way arrive. */
    fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    fun waitFor(what: String = "condition", timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }
}
