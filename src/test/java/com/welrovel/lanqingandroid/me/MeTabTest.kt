/*
 * Checks the me tab in both login states through MeKit.meTab, which builds MainActivity and
 * selects that tab. @Before only starts the server, so each test chooses whether to log in before
 * building the tab. Logged out, the account entries must all lead to phone login while settings
 * stays open; logged in, each entry must start its own screen and sign-in must show a popup. The
 * remaining tests post a login while the tab is already shown and tap WeChat service with no
 * WeChat package installed.
 */
package com.welrovel.lanqingandroid.me

import android.view.View
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.TestApp.started
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantLoginActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.FeedbackActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.MyCourseActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.SettingActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_info.InfoActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_medal.MyMedalActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_mycollect.MyCollectActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_prize.MyPrizeActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_scholarship.MyScholarshipActivity
import com.welrovel.lanqingandroid.ui.activity.activity_web.OrganizationEnterWebActivity
import com.welrovel.login_module.ui.activity.UserLoginModuleActivity
import com.welrovel.talentshow_module.ui.activity.MyTalentShowModuleActivity
import com.welrovel.vote_module.ui.activity.VoteManageActivity
import com.welrovel.xpopupmodule.xpopup.XpopupDailySignIn
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeTabTest {
    @Before
    fun server() = TestApp.startServer()

    @Test
    fun loggedOutTabShowsLoginPanelAndAccountEntriesAskForLogin() {
        val (_, me) = MeKit.meTab()
        assertEquals(View.VISIBLE, me.findViewById<View>(R.id.view_unlogin).visibility)
        assertEquals(View.GONE, me.findViewById<View>(R.id.view_login).visibility)
        // Login button, course, collection and feedback entries must each start
        // UserLoginModuleActivity when nobody is logged in.
        for (id in listOf(R.id.atv_login, R.id.ll_mycourse_unlogin, R.id.rl_mycollect, R.id.rl_feedback)) {
            me.findViewById<View>(id).performClick()
            started(UserLoginModuleActivity::class.java)
        }
        // Settings is the one entry reachable without a session.
        me.findViewById<View>(R.id.img_setting_unlogin).performClick()
        started(SettingActivity::class.java)
    }

    @Test
    fun loggedInTabShowsTheUserAndEachEntryOpensItsScreen() {
        TestApp.login("13800000001")
        val (main, me) = MeKit.meTab()
        assertEquals(View.VISIBLE, me.findViewById<View>(R.id.view_login).visibility)
        assertEquals("小明妈妈", MeKit.text(me, R.id.tv_nickName))
        // Each view id is tapped in turn and must start the paired screen; both img_setting and
        // rl_setting lead to SettingActivity.
        mapOf(R.id.ll_edit_user to InfoActivity::class.java, R.id.img_setting to SettingActivity::class.java,
            R.id.rl_setting to SettingActivity::class.java, R.id.rl_feedback to FeedbackActivity::class.java,
            R.id.ll_mycourse_login to MyCourseActivity::class.java, R.id.ll_scholarship_login to MyScholarshipActivity::class.java,
            R.id.ll_talentshow_login to MyTalentShowModuleActivity::class.java, R.id.ll_vote_login to VoteManageActivity::class.java,
            R.id.rl_mycollect to MyCollectActivity::class.java, R.id.rl_myprize to MyPrizeActivity::class.java,
            R.id.rl_mymedal to MyMedalActivity::class.java, R.id.rl_organization_enter to OrganizationEnterWebActivity::class.java,
            R.id.ll_goto_tenant to TenantLoginActivity::class.java
        ).forEach { (id, screen) ->
            me.findViewById<View>(id).performClick()
            started(screen)
        }
        me.findViewById<View>(R.id.tv_signin).performClick()
        // The sign-in button shows the daily sign-in popup on MainActivity instead of starting a
        // screen.
        TestApp.popup<XpopupDailySignIn>(main)
    }

    @Test
    fun loginPostedWhileTheTabIsShownSwitchesToTheUser() {
        val (_, me) = MeKit.meTab()
        // The value returned by TestApp.login is posted on EventBus while the tab is showing, and
        // the tab must switch to the logged-in panel in place with that user's nickname.
        EventBus.getDefault().post(TestApp.login("13800000003"))
        assertEquals(View.VISIBLE, me.findViewById<View>(R.id.view_login).visibility)
        assertEquals(View.GONE, me.findViewById<View>(R.id.view_unlogin).visibility)
        assertEquals("朵朵", MeKit.text(me, R.id.tv_nickName))
    }

    @Test
    fun wechatServiceWithoutWechatSaysSo() {
        val (_, me) = MeKit.meTab()
        me.findViewById<View>(R.id.ll_wechat_kefu).performClick()
        // This test installs no WeChat package, so the customer-service entry only shows the
        // not-installed toast.
        assertEquals("未安装微信手机客户端", MeKit.toast())
    }
}
