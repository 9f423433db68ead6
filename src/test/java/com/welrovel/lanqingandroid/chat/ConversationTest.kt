/*
 * Robolectric tests that drive the chat screens end to end. Each test starts the test server, logs
 * a user in by phone number through TestApp, builds MainActivity and reaches a
 * ConversationActivity. It then works the Rong IM views through the Chat helpers and checks
 * visible rows, the RongIMClient store, toasts and started intents. Incoming traffic is injected
 * with RongIMClient.receive, and TestApp.waitFor polls for results that arrive later. Group tests
 * open ChatGroupDetailActivity from the more button, and leave() confirms the popup that its
 * delete button raises.
 */
package com.welrovel.lanqingandroid.chat

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BasePopupView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.net.rx.RetrofitManager
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantLoginActivity
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantMainActivity
import com.welrovel.lanqingandroid.ui.activity.MainActivity
import com.welrovel.lanqingandroid.ui.activity.activity_amap.AMapForLocationActivity
import com.welrovel.lanqingandroid.ui.activity.activity_amap.AMapSelectLocationActivity
import com.welrovel.lanqingandroid.ui.activity.activity_chat.ChatAtActivity
import com.welrovel.lanqingandroid.ui.activity.activity_chat.ChatGroupAllActivity
import com.welrovel.lanqingandroid.ui.activity.activity_chat.ChatGroupDetailActivity
import com.welrovel.lanqingandroid.ui.activity.activity_chat.ConversationActivity
import com.welrovel.lanqingandroid.ui.activity.activity_chat.UserChatDetailActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.CourseDetailActivity
import io.rong.imkit.R as RongR
import io.rong.imkit.RongIM
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation.ConversationType
import io.rong.imlib.model.Message
import io.rong.message.LocationMessage
import io.rong.message.TextMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ConversationTest {
    /**
     * A getter, so each read asks RuntimeEnvironment again and gets the application of the test
     * that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() = TestApp.startServer()

    /** Logged in, MainActivity connected the chat, then a conversation opened as RongIM.startConversation opens it. */
    private fun chat(phone: String, type: ConversationType, targetId: String, title: String): ConversationActivity {
        // Login comes first because MainActivity connects the chat of whoever is logged in when it
        // is set up.
        TestApp.login(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainActivity is the context of the start; TestApp.follow then returns the
        // ConversationActivity that was launched, so callers get the chat screen rather than the
        // main one.
        RongIM.getInstance().startConversation(main, type, targetId, title)
        return TestApp.follow(ConversationActivity::class.java)
    }

    /**
     * The Rong input box, send button and message list are all searched inside this view by the
     * Chat helpers.
     */
    private fun root(chat: ConversationActivity) = chat.findViewById<View>(R.id.conversation)

    /**
     * Reads any TextView on any activity as a String; used for titles, names and scores.
     */
    private fun title(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun privateChatWithAnInstitutionSendsAndReceives() {
        val chat = chat("13800000001", ConversationType.PRIVATE, "s1", "星辰艺术学校")
        // Waits until the cached user info of s1 carries the institution name, so the sender line
        // checked below shows that name.
        TestApp.waitFor("institution info") { RongUserInfoManager.getInstance().getUserInfo("s1")?.name == "星辰艺术学校" }
        Chat.type(root(chat), "想咨询钢琴课")
        Chat.send(root(chat))
        // An empty box after send is the first sign that the typed text was taken.
        assertEquals("", root(chat).findViewById<EditText>(RongR.id.rc_edit_text).text.toString())
        // Injects a reply from s1 into the open private conversation.
        RongIMClient.getInstance().receive(Message.obtain("s1", ConversationType.PRIVATE, TextMessage.obtain("欢迎来试听")))
        // The order matters: the sent line comes first and the received one second.
        TestApp.waitFor("messages") { Chat.messages(root(chat)) == listOf("想咨询钢琴课", "欢迎来试听") }
        val list = root(chat).findViewById<RecyclerView>(RongR.id.rc_list)
        assertEquals("星辰艺术学校", Chat.text(Chat.rows(list).last(), RongR.id.rc_sender))
        // The single conversation is expected to have no unread messages, because the reply
        // arrived while its screen was open.
        assertEquals(0, RongIMClient.getInstance().getConversationList().single().unreadMessageCount)
    }

    @Test
    fun userAndInstitutionChatEachOtherThroughTheApp() {
        // The user side: 13800000001 sends from the course page, and the institution answers later
        // from the tenant app.
        TestApp.login("13800000001")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        CourseDetailActivity.startActivity("k1", main)
        val course = TestApp.follow(CourseDetailActivity::class.java)
        // A visible bottom bar is the sign that the course detail has loaded.
        TestApp.waitFor("course") { course.findViewById<View>(R.id.ll_bottom).visibility == View.VISIBLE }
        course.findViewById<View>(R.id.atv_conversation).performClick()
        // The consult button starts its activity later, so the test waits until something has been
        // started before following it.
        TestApp.waitFor("chat") { shadowOf(app).peekNextStartedActivity() != null }
        val chat = TestApp.follow(ConversationActivity::class.java)
        listOf("想咨询钢琴课", "周末有课吗").forEach { Chat.type(root(chat), it); Chat.send(root(chat)) }

        // The me tab's fragment has the tag "tab4"; its ll_goto_tenant button opens the
        // institution login.
        main.findViewById<View>(R.id.tv_tab_me).performClick()
        main.supportFragmentManager.findFragmentByTag("tab4")!!.requireView().findViewById<View>(R.id.ll_goto_tenant).performClick()
        val login = TestApp.follow(TenantLoginActivity::class.java)
        login.findViewById<EditText>(R.id.ed_username).setText("xingchen")
        login.findViewById<EditText>(R.id.ed_password).setText("xc123456")
        login.findViewById<View>(R.id.ll_login).performClick()
        TestApp.waitFor("institution") { shadowOf(app).peekNextStartedActivity() != null }
        val tenant = TestApp.follow(TenantMainActivity::class.java)
        // Tag "tab0" of TenantMainActivity holds the Rong conversation list of the institution.
        val list = tenant.supportFragmentManager.findFragmentByTag("tab0")!!.requireView().findViewById<RecyclerView>(RongR.id.rc_list)
        TestApp.waitFor("conversation") { list.childCount == 1 }
        val row = Chat.rows(list).single()
        // The row shows the user's name, the latest message and an unread count of 2, one for each
        // of the two messages sent above.
        assertEquals(listOf("小明妈妈", "周末有课吗", "2"),
            listOf(RongR.id.rc_conversation_title, RongR.id.rc_conversation_content, RongR.id.rc_unread_message).map { Chat.text(row, it) })
        row.performClick()
        val reply = TestApp.follow(ConversationActivity::class.java)
        // The reply screen is titled with the user's name.
        assertEquals("小明妈妈", title(reply, R.id.tv_name))
        Chat.type(root(reply), "周六上午有")
        Chat.send(root(reply))

        tenant.findViewById<View>(R.id.tv_tab_me).performClick()
        val me = tenant.supportFragmentManager.findFragmentByTag("tab1")!!.requireView()
        // Logout takes two clicks: tv_logout and then the confirming tv_btn, after which
        // MainActivity must have been started.
        me.findViewById<View>(R.id.tv_logout).performClick()
        me.findViewById<View>(R.id.tv_btn).performClick()
        TestApp.started(MainActivity::class.java)
        TestApp.login("13800000001")
        // messagesTab builds a fresh MainActivity, which connects the chat again as the logged-in
        // user.
        val mine = Chat.messagesTab().requireView().findViewById<RecyclerView>(RongR.id.rc_list)
        TestApp.waitFor("reply") { Chat.rows(mine).any { Chat.text(it, RongR.id.rc_conversation_content) == "周六上午有" } }
        Chat.rows(mine).single { Chat.text(it, RongR.id.rc_conversation_title) == "星辰艺术学校" }.performClick()
        // The institution's chat shows the whole history in sending order: both user messages,
        // then the reply.
        assertEquals(listOf("想咨询钢琴课", "周末有课吗", "周六上午有"), Chat.messages(root(TestApp.follow(ConversationActivity::class.java))))
    }

    @Test
    fun blankMessageIsNotSent() {
        val chat = chat("13800000001", ConversationType.PRIVATE, "s1", "星辰艺术学校")
        Chat.type(root(chat), "   ")
        Chat.send(root(chat))
        // Only whitespace was typed, so the store must hold no message for s1.
        assertTrue(RongIMClient.getInstance().getMessages(ConversationType.PRIVATE, "s1").isEmpty())
        // The blank text stays in the box instead of being cleared as it is after a real send.
        assertEquals("   ", root(chat).findViewById<EditText>(RongR.id.rc_edit_text).text.toString())
    }

    @Test
    fun moreOfAPrivateChatShowsTheInstitution() {
        val chat = chat("13800000001", ConversationType.PRIVATE, "s1", "星辰艺术学校")
        // The more button of a private chat opens UserChatDetailActivity.
        chat.findViewById<View>(R.id.img_more).performClick()
        val detail = TestApp.follow(UserChatDetailActivity::class.java)
        TestApp.waitFor("institution") { title(detail, R.id.tv_organization_name) == "星辰艺术学校" }
        // Once the name has loaded, the content view is visible and the score reads "4.8".
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.content_view).visibility)
        assertEquals("4.8", title(detail, R.id.tv_organization_score))
    }

    @Test
    fun groupDetailShowsMembersPinsTheChatAndListsAllMembers() {
        // An empty title is passed, so the name that appears later must come from the group's own
        // data.
        val chat = chat("13800000002", ConversationType.GROUP, "g2", "")
        TestApp.waitFor("group name") { title(chat, R.id.tv_name) == "少儿游泳家长群" }
        chat.findViewById<View>(R.id.img_more).performClick()
        val detail = TestApp.follow(ChatGroupDetailActivity::class.java)
        TestApp.waitFor("group detail") { title(detail, R.id.tv_group_name) == "少儿游泳家长群" }
        // The label counts 2 members, matching the 2 rows of the member list.
        assertEquals("全部成员（2）", title(detail, R.id.tv_people_num))
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.Rv_group_people).childCount)
        // The pin switch must set isTop on the g2 conversation in the client store.
        detail.findViewById<View>(R.id.switchview_stick).performClick()
        assertTrue(RongIMClient.getInstance().getConversationList().single { it.targetId == "g2" }.isTop)
        detail.findViewById<View>(R.id.rl_chatgroup_all).performClick()
        val all = TestApp.follow(ChatGroupAllActivity::class.java)
        val members = all.findViewById<RecyclerView>(R.id.Rv_group_people)
        TestApp.waitFor("members") { members.childCount == 2 }
        // Both members are listed in this order with their nicknames.
        assertEquals(listOf("乐乐爸爸", "朵朵"), Chat.rows(members).map { Chat.text(it, R.id.tv_nickname) })
    }

    /**
     * Clicks delete, then finds the one BasePopupView attached to the detail's decor view and
     * clicks its submit button; single() throws if there is no popup or more than one.
     */
    private fun leave(detail: ChatGroupDetailActivity) {
        detail.findViewById<View>(R.id.tv_delete).performClick()
        val decor = detail.window.decorView as ViewGroup
        val popup = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<BasePopupView>().single()
        popup.findViewById<View>(R.id.tv_submit).performClick()
    }

    @Test
    fun leavingAGroupClosesItsChatAndDropsTheConversation() {
        TestApp.login("13800000004")
        // The user first joins g1 through the API; blockingFirst waits for the response, and code
        // 0 is the expected result.
        assertEquals(0, RetrofitManager.apiService.enterChatGroup("g1", 0).blockingFirst().code)
        val chat = chat("13800000004", ConversationType.GROUP, "g1", "宁波钢琴交流群")
        Chat.type(root(chat), "大家好")
        // A message is sent before the leave, so g1 holds a message in the client store.
        Chat.send(root(chat))
        chat.findViewById<View>(R.id.img_more).performClick()
        val detail = TestApp.follow(ChatGroupDetailActivity::class.java)
        leave(detail)
        // Leaving finishes the detail screen and then the chat too, and g1 is gone from the
        // conversation list.
        TestApp.waitFor("left") { detail.isFinishing }
        assertTrue(chat.isFinishing)
        assertNull(RongIMClient.getInstance().getConversationList().firstOrNull { it.targetId == "g1" })
    }

    @Test
    fun groupOwnerCannotLeave() {
        val chat = chat("13800000001", ConversationType.GROUP, "g1", "宁波钢琴交流群")
        chat.findViewById<View>(R.id.img_more).performClick()
        val detail = TestApp.follow(ChatGroupDetailActivity::class.java)
        // Waits for the group name so the delete button acts on a loaded detail.
        TestApp.waitFor("group detail") { title(detail, R.id.tv_group_name).isNotEmpty() }
        leave(detail)
        // After 300 ms neither screen has finished, so this user's leave did not go through.
        TestApp.settle(300)
        assertFalse(detail.isFinishing)
        assertFalse(chat.isFinishing)
    }

    @Test
    fun atInAGroupPicksAMemberIntoTheMessage() {
        val chat = chat("13800000001", ConversationType.GROUP, "g1", "宁波钢琴交流群")
        val edit = root(chat).findViewById<EditText>(RongR.id.rc_edit_text)
        // Typing "@" at the cursor is what opens ChatAtActivity.
        edit.text.insert(edit.selectionStart, "@")
        val at = TestApp.follow(ChatAtActivity::class.java)
        val list = at.findViewById<RecyclerView>(R.id.Rv_chat_at)
        TestApp.waitFor("members") { list.childCount == 2 }
        val owner = Chat.rows(list).single { Chat.text(it, R.id.tv_nickname) == "小明妈妈" }
        // The tv_flag mark shows on the owner's row.
        assertEquals(View.VISIBLE, owner.findViewById<View>(R.id.tv_flag).visibility)
        Chat.rows(list).single { Chat.text(it, R.id.tv_nickname) == "乐乐爸爸" }.findViewById<View>(R.id.rl_chat_at).performClick()
        assertTrue(at.isFinishing)
        // The "@" becomes "@" plus the picked nickname and a trailing space, and the picker
        // closes.
        assertEquals("@乐乐爸爸 ", edit.text.toString())
        Chat.send(root(chat))
        TestApp.waitFor("sent") { Chat.messages(root(chat)) == listOf("@乐乐爸爸 ") }
    }

    @Test
    fun locationPluginNeedsPermissionThenOpensThePlacePickerForThisChat() {
        val chat = chat("13800000001", ConversationType.PRIVATE, "s1", "星辰艺术学校")
        val plugins = root(chat).findViewById<ViewGroup>(RongR.id.rc_plugins)
        // The plugin panel holds buttons, and the only one is labelled "位置".
        val names = (0 until plugins.childCount).map { (plugins.getChildAt(it) as Button).text.toString() }
        assertEquals(listOf("位置"), names)
        plugins.getChildAt(0).performClick()
        // Without location permission the click shows a toast and opens nothing.
        TestApp.settle(100)
        assertEquals("未开启定位权限无法使用地图服务", ShadowToast.getTextOfLatestToast())
        // Both coarse and fine location are granted before the second try.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        plugins.getChildAt(0).performClick()
        TestApp.waitFor("picker") { shadowOf(app).peekNextStartedActivity() != null }
        val picker = TestApp.follow(AMapSelectLocationActivity::class.java)
        assertEquals("s1", picker.intent.getStringExtra("targetId"))
        // The picker is given this chat's target id, and the test expects 1 in its "type" extra.
        assertEquals(1, picker.intent.getIntExtra("type", -1))
        picker.findViewById<View>(R.id.tv_send).performClick()
        // Sending before a place is chosen only shows a toast.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun placePickedOnTheMapIsSentToTheChat() {
        app.getSharedPreferences("Setting", 0).edit().putString("lat", "29.8745").putString("lng", "121.5465").commit()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val chat = chat("13800000001", ConversationType.PRIVATE, "s1", "星辰艺术学校")
        root(chat).findViewById<ViewGroup>(RongR.id.rc_plugins).getChildAt(0).performClick()
        TestApp.waitFor("picker") { shadowOf(app).peekNextStartedActivity() != null }
        val picker = TestApp.follow(AMapSelectLocationActivity::class.java)
        val places = picker.findViewById<RecyclerView>(R.id.Rv)
        TestApp.waitFor("places near the fix") { places.childCount > 0 }
        // Only one place, "鼓楼", is listed near the stored position.
        assertEquals(listOf("鼓楼"), Chat.rows(places).map { Chat.text(it, R.id.tv_name) })
        picker.findViewById<View>(R.id.tv_send).performClick()
        // single() requires exactly one message in the s1 conversation, and it must be a
        // LocationMessage.
        val sent = RongIMClient.getInstance().getMessages(ConversationType.PRIVATE, "s1").single().content as LocationMessage
        assertEquals(listOf("鼓楼", 29.8745, 121.5465), listOf(sent.poi, sent.lat, sent.lng))
        // Sending also finishes the picker.
        assertTrue(picker.isFinishing)
    }

    @Test
    fun locationMessageOpensTheMapAtItsPlace() {
        val chat = chat("13800000001", ConversationType.PRIVATE, "s1", "星辰艺术学校")
        // Injects a received location message for "天一广场" with no thumbnail.
        RongIMClient.getInstance().receive(Message.obtain("s1", ConversationType.PRIVATE, LocationMessage.obtain(29.87, 121.5563, "天一广场", null)))
        TestApp.waitFor("message") { Chat.messages(root(chat)).size == 1 }
        val list = root(chat).findViewById<RecyclerView>(RongR.id.rc_list)
        // Clicking the message content opens AMapForLocationActivity, titled with the place name.
        Chat.rows(list).single().findViewById<View>(RongR.id.rc_content).performClick()
        val map = TestApp.follow(AMapForLocationActivity::class.java)
        assertEquals("天一广场", title(map, R.id.tv_name))
    }
}
