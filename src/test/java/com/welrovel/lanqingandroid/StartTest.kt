/*
 * Checks the app's start paths in Robolectric against a fresh test server and reset library
 * statics from @Before: the privacy popup on first launch, the agreement page, the guide pages,
 * the direct start once agreed, tab switching by event, the update popup, and the chat connection
 * with logout. Activities are only created when a test builds them from the intents that
 * nextStarted takes from the shadow application.
 */
package com.welrovel.lanqingandroid

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.core.BasePopupView
import com.welrovel.basemodule.widget.CustomViewPager
import com.welrovel.lanqingandroid.global.EventState
import com.welrovel.lanqingandroid.ui.activity.GuidePageActivity
import com.welrovel.lanqingandroid.ui.activity.MainActivity
import com.welrovel.lanqingandroid.ui.activity.SplashActivity
import com.welrovel.lanqingandroid.ui.activity.activity_message.AgreementActivity
import com.welrovel.lanqingandroid.xpopup.XpopupAuthorization
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupUpdate
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.server.StubServer
import com.welrovel.talentshow_module.ui.fragment.TalentShowModuleFragment
import io.rong.imlib.RongIMClient
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun server() = TestApp.startServer()

    /**
     * Each call takes one started intent off the shadow application's list.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Builds a new MainActivity each call and takes it through create, start and resume.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Back is sent as a key-up event; the splash must neither finish nor hide the popup.
     */
    @Test
    fun firstLaunchShowsPrivacyPopupThatBackDoesNotLeave() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(TestApp.popups(splash).single() is XpopupAuthorization)
        splash.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(splash.isFinishing)
        assertTrue(TestApp.popups(splash).single().isShow)
    }

    /**
     * Opening the details takes the popup off the splash decor view; it comes back once the
     * agreement page is closed and destroyed, and the first-launch flag stays set because nothing
     * was agreed to.
     */
    @Test
    fun agreementDetailsOpenAndTheirReturnShowsThePopupAgain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestApp.popups(splash).single().findViewById<View>(R.id.tv_detail).performClick()
        assertTrue(TestApp.popups(splash).isEmpty())
        val agreement = Robolectric.buildActivity(AgreementActivity::class.java, nextStarted()).setup()
        agreement.get().findViewById<View>(R.id.img_back).performClick()
        agreement.pause().stop().destroy()
        assertTrue(TestApp.popups(splash).single() is XpopupAuthorization)
        assertTrue(LoginHelpUtil.isFirstIn())
    }

    /**
     * Agreeing clears the first-launch flag and finishes the splash after starting the guide; only
     * the guide page at location 2 shows the join button.
     */
    @Test
    fun firstLaunchGoesThroughPopupAndGuideToMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        TestApp.popups(splash).single().findViewById<View>(R.id.tv_agree).performClick()
        assertFalse(LoginHelpUtil.isFirstIn())
        val guideIntent = nextStarted()
        assertEquals(GuidePageActivity::class.java.name, guideIntent.component!!.className)
        assertTrue(splash.isFinishing)
        val guide = Robolectric.buildActivity(GuidePageActivity::class.java, guideIntent).setup().get()
        // Jumps straight to the third guide page; settle lets the pager attach that page's
        // fragment, which is then found by its location argument.
        guide.findViewById<CustomViewPager>(R.id.viewPager).currentItem = 2
        TestApp.settle(100)
        val lastPage = guide.supportFragmentManager.fragments.first { it.arguments?.getInt("location") == 2 }
        val join = lastPage.requireView().findViewById<View>(R.id.tv_join)
        assertEquals(View.VISIBLE, join.visibility)
        join.performClick()
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(guide.isFinishing)
    }

    /**
     * With the first launch marked done, the splash shows no popup and starts MainActivity
     * directly.
     */
    @Test
    fun laterLaunchGoesStraightToMain() {
        TestApp.agreed()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(TestApp.popups(splash).isEmpty())
        assertEquals(MainActivity::class.java.name, nextStarted().component!!.className)
        assertTrue(splash.isFinishing)
    }

    /**
     * MainActivity listens on the default event bus once set up; the event switches the shown
     * fragment and colors the talent tab with the theme color.
     */
    @Test
    fun homeBannerEventSwitchesToTheTalentTab() {
        val main = main()
        EventBus.getDefault().post(EventState("Change_Page_to_Talent"))
        assertTrue(main.supportFragmentManager.fragments.single { it.isVisible } is TalentShowModuleFragment)
        assertEquals(main.getColor(R.color.theme), main.findViewById<android.widget.TextView>(R.id.tv_tab_talent).currentTextColor)
    }

    /**
     * With no version record on the server nothing is offered; after one with versionNum 2 is
     * added, a new MainActivity shows the update popup with that record's description.
     */
    @Test
    fun updatePopupOnlyForANewerServerVersion() {
        var main = main()
        TestApp.settle(500)
        assertTrue(TestApp.popups(main).none { it is XpopupUpdate })
        StubServer.add("versions", mutableMapOf<String, Any>("type" to "0", "version" to "1.1", "versionNum" to 2,
            "description" to "新增才艺广场", "downloadUrl" to "https://app.example/download/lanqing-1.1.apk"))
        main = main()
        TestApp.waitFor("the update popup") { TestApp.popups(main).any { it is XpopupUpdate } }
        assertEquals("新增才艺广场", TestApp.popups(main).single().findViewById<android.widget.TextView>(R.id.tv_update_content).text.toString())
    }

    @Test
    fun loggedInStartConnectsChatAndALostSessionLogsOut() {
        TestApp.login("13800000002")
        main()
        // The chat client connects as the user the test server ties to this phone number.
        TestApp.waitFor("chat connected") { RongIMClient.getInstance().currentUserId == "u2" }
        assertTrue(LoginHelpUtil.isLogin())

        // A token the server does not know makes the next MainActivity's requests fail, which logs
        // the user out and clears the stored chat token.
        SPUtils.getInstance("Config").put("Token", "a-session-the-server-forgot")
        main()
        TestApp.waitFor("logout") { !LoginHelpUtil.isLogin() }
        assertEquals("", SPUtils.getInstance("Config").getString("rongcloud_token"))
    }
}
