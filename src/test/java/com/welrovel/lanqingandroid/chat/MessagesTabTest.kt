/*
 * Robolectric tests of the messages tab of MainActivity, reached through Chat.messagesTab after a
 * TestApp login or with none. Incoming text is injected through the incoming helper, either inside
 * the block that messagesTab runs between activity setup and tab selection, or after the tab is
 * shown. The tests check the conversation rows, the list of the user's groups, joining from the
 * group square, the system conversation, the notification prompt, the logged-out state, being
 * kicked offline and the handling of push broadcasts.
 */
package com.welrovel.lanqingandroid.chat

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.activity_chat.ChatGroupSquareActivity
import com.welrovel.lanqingandroid.ui.activity.activity_chat.ConversationActivity
import com.welrovel.lanqingandroid.ui.activity.activity_chat.LqPushActivity
import com.welrovel.login_module.util.LoginHelpUtil
import io.rong.imkit.R as RongR
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation.ConversationType
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MessagesTabTest {
    /**
     * A getter, so each read returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() = TestApp.startServer()

    /**
     * Returns what receive returns, which the first test asserts to be true.
     */
    private fun incoming(from: String, type: ConversationType, text: String) =
        RongIMClient.getInstance().receive(Message.obtain(from, type, TextMessage.obtain(text)))

    @Test
    fun messagesTabShowsMyGroupsAndConversationsAndOpensAGroupChat() {
        TestApp.login("13800000001")
        // This block runs after MainActivity is set up and before the messages tab is selected, so
        // the chat is already connected as u1 and the message is stored before the list first
        // loads.
        val root = Chat.messagesTab {
            assertEquals("u1", RongIMClient.getInstance().currentUserId)
            assertTrue(incoming("s1", ConversationType.PRIVATE, "欢迎咨询"))
        }.requireView()
        val conversations = root.findViewById<RecyclerView>(RongR.id.rc_list)
        TestApp.waitFor("institution name") { Chat.rows(conversations).any { Chat.text(it, RongR.id.rc_conversation_title) == "星辰艺术学校" } }
        // single() fails if the injected message produced more than one conversation.
        val row = Chat.rows(conversations).single()
        assertEquals("欢迎咨询", Chat.text(row, RongR.id.rc_conversation_content))
        // One received, unread message gives the count "1".
        assertEquals("1", Chat.text(row, RongR.id.rc_unread_message))

        val groups = root.findViewById<RecyclerView>(R.id.Rv_group)
        TestApp.waitFor("my groups") { groups.childCount == 1 } // u1 belongs to one group only
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ll_chat_group).visibility)
        val g1 = Chat.rows(groups).first { Chat.text(it, R.id.apt_group_name) == "宁波钢琴交流群" }
        // The accept button of a group row opens that group's chat, titled with its name.
        g1.findViewById<View>(R.id.tv_accept).performClick()
        val chat = TestApp.follow(ConversationActivity::class.java)
        assertEquals("宁波钢琴交流群", chat.findViewById<android.widget.TextView>(R.id.tv_name).text.toString())
    }

    @Test
    fun groupSquareJoinsAGroupAndOpensItsChat() {
        TestApp.login("13800000004")
        val root = Chat.messagesTab().requireView()
        // The square's label starting with "广场内" is the sign that group data has loaded.
        TestApp.waitFor("group info") { Chat.text(root, R.id.apt_group_num).startsWith("广场内") }
        assertEquals(0, root.findViewById<RecyclerView>(R.id.Rv_group).adapter!!.itemCount) // in no group yet
        root.findViewById<View>(R.id.ll_chat_group_square).performClick()
        val square = TestApp.follow(ChatGroupSquareActivity::class.java)
        val list = square.findViewById<RecyclerView>(R.id.Rv)
        // The square lists at least three groups.
        TestApp.waitFor("groups") { list.childCount >= 3 }
        val row = Chat.rows(list).first { Chat.text(it, R.id.tv_group) == "编程兴趣小组" }
        // Before joining, the member mark of "编程兴趣小组" is hidden.
        assertEquals(View.GONE, row.findViewById<View>(R.id.img_me).visibility)
        row.findViewById<View>(R.id.atv_join).performClick()
        TestApp.waitFor("joined") { shadowOf(app).peekNextStartedActivity() != null }
        val chat = TestApp.follow(ConversationActivity::class.java)
        // The started chat carries the joined group's id "g3" as a query parameter of its data.
        assertEquals("g3", chat.intent.data?.getQueryParameter("targetId"))
        // The square row updates to show the member mark after joining.
        TestApp.waitFor("member mark") { Chat.rows(list).first { Chat.text(it, R.id.tv_group) == "编程兴趣小组" }.findViewById<View>(R.id.img_me).visibility == View.VISIBLE }
        // A fresh MainActivity is built, and its group list must now hold only the joined group.
        val mine = Chat.messagesTab().requireView().findViewById<RecyclerView>(R.id.Rv_group)
        TestApp.waitFor("the joined group among mine") { Chat.rows(mine).map { Chat.text(it, R.id.apt_group_name) } == listOf("编程兴趣小组") }
    }

    @Test
    fun systemConversationOpensOfficialMessages() {
        TestApp.login("13800000001")
        val tab = Chat.messagesTab()
        // The system message is injected after the tab is shown, so the list has to update on its
        // own.
        incoming("lanqing", ConversationType.SYSTEM, "新的活动开始报名")
        val conversations = tab.requireView().findViewById<RecyclerView>(RongR.id.rc_list)
        TestApp.waitFor("system conversation") { conversations.childCount == 1 }
        val row = Chat.rows(conversations).single()
        // The system conversation gets a fixed title rather than the sender id "lanqing".
        assertEquals("蓝青系统推送", Chat.text(row, RongR.id.rc_conversation_title))
        row.performClick()
        val push = TestApp.follow(LqPushActivity::class.java)
        // Opening the push screen clears the conversation's unread count.
        assertEquals(0, RongIMClient.getInstance().getConversationList().single().unreadMessageCount)
        val list = push.findViewById<RecyclerView>(R.id.Rv)
        // Three official messages are listed, and the last one's text is checked.
        TestApp.waitFor("official messages") { list.childCount == 3 }
        assertEquals("发现身边的好课程和好老师。", Chat.text(Chat.rows(list).last(), R.id.tv_push_content))
    }

    @Test
    fun notificationPromptShowsWhenNotificationsAreOffAndCloses() {
        TestApp.login("13800000002")
        // Notifications are turned off before the tab is built, so the prompt is shown from the
        // start.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val root = Chat.messagesTab().requireView()
        val prompt = root.findViewById<View>(R.id.rl_notification)
        assertEquals(View.VISIBLE, prompt.visibility)
        prompt.performClick()
        // Clicking the prompt starts the app notification settings screen.
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity.action)
        root.findViewById<View>(R.id.img_close).performClick()
        assertEquals(View.GONE, prompt.visibility)
    }

    @Test
    fun loggedOutUserIsAskedToLogInAndCannotEnterTheSquare() {
        // Clearing the "Config" store leaves no login, so the tab shows its logged-out view.
        SPUtils.getInstance("Config").clear()
        val root = Chat.messagesTab().requireView()
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ll_unlogin).visibility)
        // The notification prompt is hidden while logged out.
        assertEquals(View.GONE, root.findViewById<View>(R.id.rl_notification).visibility)
        root.findViewById<View>(R.id.ll_chat_group_square).performClick()
        val next = shadowOf(app).nextStartedActivity
        // nextStartedActivity may be null; the check passes whether nothing started or some other
        // screen, such as a login, did.
        assertFalse(next?.component?.className == ChatGroupSquareActivity::class.java.name)
    }

    @Test
    fun kickedOfflineLogsOutAndTellsTheUser() {
        TestApp.login("13800000003")
        Chat.messagesTab()
        // Being kicked offline must log the user out, clear the chat's current user and show a
        // dialog with this message.
        RongIMClient.getInstance().kickOffline()
        assertFalse(LoginHelpUtil.isLogin())
        assertNull(RongIMClient.getInstance().currentUserId)
        assertEquals("该账号在别处登录！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun pushArrivedShowsOneNotificationAndItsClickOpensTheConversation() {
        TestApp.login("13800000001")
        Chat.messagesTab()
        // The broadcast is limited to the app's own package and names a private conversation with
        // s1.
        val push = Intent("io.rong.push.intent.MESSAGE_ARRIVED").setPackage(app.packageName)
            .putExtra("conversationType", "private").putExtra("targetId", "s1").putExtra("pushContent", "星辰艺术学校: 您好")
        app.sendBroadcast(push)
        TestApp.settle(100)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // One arrival broadcast gives exactly one notification.
        assertEquals(1, shadowOf(manager).allNotifications.size)
        // Copies the same extras under the clicked action, so the click targets the same
        // conversation.
        app.sendBroadcast(Intent(push).setAction("io.rong.push.intent.MESSAGE_CLICKED"))
        TestApp.settle(100)
        assertEquals("s1", TestApp.follow(ConversationActivity::class.java).intent.data?.getQueryParameter("targetId"))
    }
}
