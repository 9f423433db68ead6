package com.welrovel.lanqingandroid.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.welrovel.basemodule.util.ActivityManager
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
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
    fun follow(expected: Class<out Activity>): Activity = open(expected, TestApp.started(expected))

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
        /** Ningbo, as the location settings of this machine give it to the map. */
        fun locateInNingbo() = RuntimeEnvironment.getApplication().getSharedPreferences("Setting", 0).edit()
            .putString("lat", "29.8683").putString("lng", "121.5440").putString("city", "宁波市")
            .putString("adCode", "330203").putString("cityCode", "0574").commit()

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
