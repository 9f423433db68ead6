package com.welrovel.lanqingandroid.chat

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.MainActivity
import com.welrovel.lanqingandroid.ui.fragment.fragment_message.MessageFragment
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.network_module.rx.RetrofitManager
import io.rong.imkit.R as RongR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Helpers of the chat tests: a logged-in start, following started activities, list rows. */
object Chat {

    /** MainActivity (which connects the chat of the logged-in user), then [before], then the messages tab. */
    fun messagesTab(before: () -> Unit = {}): MessageFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        before()
        main.selectTab(3)
        return main.supportFragmentManager.findFragmentByTag("tab3") as MessageFragment
    }

    fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** The conversation screen's message lines (sender name and text). */
    fun messages(root: View) = rows(root.findViewById(RongR.id.rc_list)).map { text(it, RongR.id.rc_content) }

    fun type(root: View, text: String) = root.findViewById<EditText>(RongR.id.rc_edit_text).setText(text)

    fun send(root: View) = root.findViewById<View>(RongR.id.rc_send).performClick()
}
