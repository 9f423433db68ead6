package com.welrovel.lanqingandroid.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.core.BasePopupView
import com.welrovel.basemodule.util.ActivityManager
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Test helpers of the home area: screens started as the app starts them, and the views a user taps. */
class Screens {
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    val app get() = RuntimeEnvironment.getApplication()

    init {
        // A fresh start: nothing left by earlier tests in this JVM (these live in statics), nobody logged in.
        ActivityManager.getInstance().activityStack?.clear()
        SPUtils.getInstance("Config").clear()
    }

    /** A screen to start others from, as the app's screens start them. */
    val host: Activity by lazy { open(Activity::class.java) }

    fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T {
        val c = Robolectric.buildActivity(cls, intent).setup().visible()
        controllers += c
        TestApp.settle(300)
        return c.get()
    }

    /** The activity the last click started, opened with the intent it was started with. */
    fun follow(expected: Class<out Activity>): Activity = open(expected, started(expected))

    /** The intent of the activity the last click started, checked to be [expected]. */
    fun started(expected: Class<out Activity>): Intent {
        val next = shadowOf(app).nextStartedActivity
        assertNotNull("no activity started", next)
        assertEquals(expected.name, next.component?.className)
        return next
    }

    fun main(tab: Int): Fragment {
        val main = open(MainActivity::class.java)
        main.selectTab(tab)
        TestApp.settle(300)
        return main.supportFragmentManager.findFragmentByTag("tab$tab")!!
    }

    fun destroyAll() {
        controllers.reversed().forEach { c -> runCatching { c.pause() }; runCatching { c.stop() }; runCatching { c.destroy() } }
        controllers.clear()
    }

    companion object {
        /** A user session of the server's seed, stored under the keys LoginHelpUtil.saveInfo writes. */
        fun loginAs(user: String) {
            SPUtils.getInstance("Config").apply {
                put("id", user)
                put("type", "0")
                put("Token", "seed-token-user-$user-000" + user.last())
                put("rongcloud_token", "")
            }
        }

        /** Ningbo, as the location settings of this machine give it to the map. */
        fun locateInNingbo() = RuntimeEnvironment.getApplication().getSharedPreferences("Setting", 0).edit()
            .putString("lat", "29.8683").putString("lng", "121.5440").putString("city", "宁波市")
            .putString("adCode", "330203").putString("cityCode", "0574").commit()

        fun popups(a: Activity): List<BasePopupView> {
            val decor = a.window.decorView as ViewGroup
            return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<BasePopupView>()
        }

        inline fun <reified P : BasePopupView> popup(a: Activity): P {
            TestApp.waitFor("popup ${P::class.java.simpleName}") { popups(a).any { it is P } }
            return popups(a).last { it is P } as P
        }

        fun items(root: View, rvId: Int): RecyclerView = root.findViewById(rvId)

        fun count(root: View, rvId: Int) = items(root, rvId).adapter?.itemCount ?: 0

        /** The rows a BRVAH list holds, without its header, footer or empty view. */
        fun data(root: View, rvId: Int): List<Any?> = (items(root, rvId).adapter as BaseQuickAdapter<*, *>).data

        /** Taps the view [childId] of row [pos] of a list, as BRVAH reports it to the screen. */
        fun tapItem(root: View, rvId: Int, pos: Int, childId: Int) {
            val rv = items(root, rvId)
            TestApp.waitFor("row $pos") { rv.findViewHolderForAdapterPosition(pos) != null }
            rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(childId).performClick()
            TestApp.settle(200)
        }

        fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()
    }
}
