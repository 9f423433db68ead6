/*
 * Exercises popups reached from the me tab, the competition detail, the course detail and the
 * medal page, each after the server starts and Talent.freshProcess runs. Daily sign-in must add
 * tickets once and then refuse a second time. A residency application is accepted once and then
 * refused for the same organization name. The share sheets are checked through the intent handed
 * to the WeChat app, a complaint toast, and saving the medal image. votesLeft reads counts
 * straight from the API, so they reflect the server and not the screen.
 */
package com.welrovel.lanqingandroid.talent

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.MainActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.CourseDetailActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_medal.MyMedalActivity
import com.welrovel.lanqingandroid.ui.activity.activity_web.OrganizationEnterWebActivity
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.share_module.xpopup.XpopupShare
import com.welrovel.share_module.xpopup.XpopupShare2
import com.welrovel.share_module.xpopup.XpopupShareModel
import com.welrovel.xpopupmodule.xpopup.XpopupDailySignIn
import com.welrovel.xpopupmodule.xpopup.XpopupEnter
import com.welrovel.xpopupmodule.xpopup.XpopupEnterSuccess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
class MeTabPopupTest {
    @Before
    fun setUp() {
        TestApp.startServer()
        Talent.freshProcess()
    }

    /**
     * Builds a new MainActivity on each call and switches it to the me tab.
     */
    private fun meTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Talent.tap(main.findViewById(R.id.tv_tab_me))
        return main
    }

    private fun votesLeft() = RetrofitManager.apiService.voteManager().blockingFirst().data.currentAvailableVotes

    @Test
    fun dailySignInGivesTicketsOncePerDay() {
        TestApp.login("13800000002")
        val before = votesLeft()
        val main = meTab()
        Talent.tap(main.findViewById(R.id.tv_signin))
        val sign = TestApp.popup<XpopupDailySignIn>(main)
        TestApp.waitFor("sign info") { sign.findViewById<TextView>(R.id.atv_sign_in).isShown }
        // The account has signed in on no days yet, one sign-in is worth 5 tickets, and the week
        // shows 7 days.
        assertEquals("0", sign.findViewById<TextView>(R.id.tv_has_signin_day).text.toString())
        assertEquals("5", sign.findViewById<TextView>(R.id.tv_ticket).text.toString())
        assertEquals(7, sign.findViewById<RecyclerView>(R.id.Rv_sign_in).adapter!!.itemCount)
        Talent.tap(sign.findViewById(R.id.atv_sign_in))
        TestApp.waitFor("signed") { !sign.isShow }
        // One sign-in adds exactly the 5 tickets shown, so 20 available votes would become 25.
        assertEquals(before + 5, votesLeft())

        TestApp.settle(1100) // the me tab drops a second tap within a second
        Talent.tap(main.findViewById(R.id.tv_signin))
        val again = TestApp.popup<XpopupDailySignIn>(main)
        TestApp.waitFor("sign info") { again.findViewById<TextView>(R.id.atv_sign_in).isShown }
        assertEquals("今日已签到", again.findViewById<TextView>(R.id.atv_sign_in).text.toString())
        // Tapping the already-signed button leaves the popup open and the vote count unchanged.
        Talent.tap(again.findViewById(R.id.atv_sign_in))
        TestApp.settle(300)
        assertTrue(again.isShow)
        assertEquals(before + 5, votesLeft())
    }

    @Test
    fun residencyApplicationNeedsEveryFieldAndIsTakenOnce() {
        TestApp.login("13800000004")
        Talent.tap(meTab().findViewById(R.id.rl_organization_enter))
        val web = TestApp.follow(OrganizationEnterWebActivity::class.java)
        Talent.tap(web.findViewById(R.id.atv_enter))
        val enter = TestApp.popup<XpopupEnter>(web)
        Talent.tap(enter.findViewById(R.id.tv_submit))
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast())
        mapOf(R.id.et_name to "赵老师", R.id.et_phone to "0574-87001234", R.id.et_organization_name to "小海豚美术",
            R.id.et_address to "宁波市江北区人民路8号").forEach { (id, v) -> enter.findViewById<EditText>(id).setText(v) }
        Talent.tap(enter.findViewById(R.id.tv_submit))
        // The success popup replaces the application popup, which must be closed by now.
        val done = TestApp.popup<XpopupEnterSuccess>(web)
        assertFalse(enter.isShow)
        Talent.tap(done.findViewById(R.id.tv_ok))
        assertFalse(done.isShow)

        Talent.tap(web.findViewById(R.id.atv_enter))
        val twice = TestApp.popup<XpopupEnter>(web)
        // The second application has new contact details but the same organization name, and it is
        // refused while the popup stays open.
        mapOf(R.id.et_name to "钱老师", R.id.et_phone to "0574-87004321", R.id.et_organization_name to "小海豚美术",
            R.id.et_address to "宁波市江北区人民路9号").forEach { (id, v) -> twice.findViewById<EditText>(id).setText(v) }
        Talent.tap(twice.findViewById(R.id.tv_submit))
        TestApp.waitFor("refused") { ShadowToast.getTextOfLatestToast() == "该机构已入驻或已提交申请" }
        assertTrue(twice.isShow)
    }

    @Test
    fun shareSendsTheCompetitionPageToWeChat() {
        val detail = Talent.competition("ts1")
        Talent.tap(detail.findViewById(R.id.img_more))
        val share = TestApp.popup<XpopupShare>(detail)
        val wechat = share.findViewById<android.view.View>(R.id.ll_wechat)
        // The WeChat row is tapped only once it has a click listener; the wait is labelled as
        // waiting for the cover.
        TestApp.waitFor("cover loaded") { wechat.hasOnClickListeners() }
        Talent.tap(wechat)
        assertFalse(share.isShow)
        // the WeChat SDK hands the web page to the WeChat app
        val toWeChat = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The started activity must belong to the WeChat package and carry the competition's share
        // address for ts1 in the web page extra.
        assertEquals("com.tencent.mm", toWeChat.component!!.packageName)
        assertEquals("https://share.example/app/competitionDetail?id=ts1", toWeChat.getStringExtra("_wxwebpageobject_webpageUrl"))
    }

    @Test
    fun courseShareSheetTakesComplaints() {
        // Starts the course detail for k1 from a freshly built MainActivity, then settles 1500 ms
        // before tapping share.
        CourseDetailActivity.startActivity("k1", Robolectric.buildActivity(MainActivity::class.java).setup().get())
        val course = TestApp.follow(CourseDetailActivity::class.java)
        TestApp.settle(1500)
        Talent.tap(course.findViewById(R.id.img_share_black))
        val share = TestApp.popup<XpopupShare2>(course)
        Talent.tap(share.findViewById(R.id.ll_complaint))
        // A complaint is answered with a toast and closes the sheet.
        assertEquals("投诉成功，今后将不再展示相关内容", ShadowToast.getTextOfLatestToast())
        assertFalse(share.isShow)
    }

    @Test
    fun medalImageIsSavedFromItsShareSheet() {
        TestApp.login("13800000001")
        Talent.tap(meTab().findViewById(R.id.rl_mymedal))
        val medals = TestApp.follow(MyMedalActivity::class.java)
        val share = medals.findViewById<TextView>(R.id.tv_share)
        // The share button is waited for because it becomes shown only after the medals are
        // loaded.
        TestApp.waitFor("medals") { share.isShown }
        Talent.tap(share)
        val sheet = TestApp.popup<XpopupShareModel>(medals)
        assertNotNull((sheet.findViewById<ImageView>(R.id.img_share)).drawable)
        // Sharing to WeChat leaves the sheet open, while saving closes it and shows a toast that
        // the image was saved.
        Talent.tap(sheet.findViewById(R.id.ll_wechat))
        assertTrue(sheet.isShow)
        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.packageName)
        Talent.tap(sheet.findViewById(R.id.ll_save))
        assertFalse(sheet.isShow)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存"))
    }
}
