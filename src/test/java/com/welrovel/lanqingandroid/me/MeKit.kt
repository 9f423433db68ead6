package com.welrovel.lanqingandroid.me

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.lxj.xpopup.core.BasePopupView
import com.welrovel.basemodule.bean.UserBean
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.MainActivity
import com.welrovel.lanqingandroid.ui.fragment.fragment_me.MeFragment
import com.welrovel.login_module.ui.activity.userRegisterView
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.server.StubServer
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Helpers of the me-tab tests: login as the app does, the me tab, following started screens, popups, lists. */
object MeKit {

    /** MainActivity on the me tab (as the user taps it) and the tab's view. */
    fun meTab(): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_tab_me).performClick()
        TestApp.settle(50)
        return main to main.supportFragmentManager.fragments.single { it is MeFragment }.requireView()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Waits for a condition while frames pass (answers arrive, animations run). */
    fun until(what: String, condition: () -> Boolean) = TestApp.waitFor(what) { frame(); condition() }

    fun waitToast(text: String) = until("toast $text") { toast() == text }

    /** The row views of a list once its answer is shown (BRVAH header/empty views are rows too). */
    fun rows(list: RecyclerView, count: Int): List<View> {
        until("$count rows") {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 4000)
            (list.adapter as? com.chad.library.adapter.base.BaseQuickAdapter<*, *>)?.data?.size == count
        }
        return (0 until count).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** Lets a frame pass (layout, view pager pages), which a plain idle of the looper does not. */
    fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    fun text(root: View, id: Int): String = root.findViewById<android.widget.TextView>(id).text.toString()

    fun Fragment.list(id: Int): RecyclerView = requireView().findViewById(id)
}
