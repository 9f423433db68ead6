/*
 * Tests the settings screen reached from the me tab: the version check with and without a newer
 * version on the stub server, cache size and clearing, the privacy page and logging out. The open
 * helper clicks the settings entry on a newly built me tab each time and follows it to the started
 * SettingActivity. Only the logout test logs in.
 */
package com.welrovel.lanqingandroid.me

import android.view.View
import android.view.ViewGroup
import com.welrovel.basemodule.ui.WebActivity
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.activity_me.SettingActivity
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupCommonDialog
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupUpdate
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    @Before
    fun server() = TestApp.startServer()

    private fun open(): SettingActivity {
        MeKit.meTab().second.findViewById<View>(R.id.rl_setting).performClick()
        return TestApp.follow(SettingActivity::class.java)
    }

    @Test
    fun versionCheckSaysUpToDate() {
        val setting = open()
        assertEquals("1.0", MeKit.text(setting.window.decorView, R.id.tv_version_name))
        setting.findViewById<View>(R.id.ll_version).performClick()
        MeKit.waitToast("当前已是最新版本")
        // An up-to-date version gives only a toast and no popup.
        assertTrue(TestApp.popups(setting).isEmpty())
    }

    @Test
    fun newerVersionOffersUpdateThatDownloads() {
        // A versions entry with version 1.1 and versionNum 2 is added on the stub server so the
        // check offers an update. Its download address points back at the stub server, so the file
        // can actually be fetched.
        StubServer.add("versions", mutableMapOf<String, Any>("type" to "0", "version" to "1.1", "versionNum" to 2,
            "description" to "新增奖学金提现", "downloadUrl" to StubServer.baseUrl() + "img/lanqing-1.1.apk"))
        val setting = open()
        setting.findViewById<View>(R.id.ll_version).performClick()
        MeKit.until("update popup") { TestApp.popups(setting).any { it is XpopupUpdate } }
        val update = TestApp.popup<XpopupUpdate>(setting)
        assertEquals("新增奖学金提现", MeKit.text(update, R.id.tv_update_content))
        update.findViewById<View>(R.id.atv_update).performClick()
        assertFalse(update.isShow)
        // The download is expected in the cache directory under a fixed file name and is waited
        // for until it holds any bytes.
        val apk = File(setting.cacheDir, "示例应用.apk")
        MeKit.until("downloaded file") { apk.length() > 0 }
    }

    @Test
    fun clearingTheCacheEmptiesIt() {
        val setting0 = open()
        // 300 * 1024 = 307200 bytes are written, then the first screen is finished and a second
        // opened. This way the size label is read only after the file exists.
        val junk = File(setting0.cacheDir, "junk.bin").apply { writeBytes(ByteArray(300 * 1024)) }
        setting0.finish()
        val setting = open()
        // 307200 bytes is 300.00KB, and the pattern accepts 300 to 399 KB with two decimals,
        // leaving room for other cache files.
        assertTrue(MeKit.text(setting.window.decorView, R.id.tv_datacache).matches(Regex("3\\d\\d\\.\\d\\dKB")))
        setting.findViewById<View>(R.id.rl_datacache).performClick()
        val decor = setting.window.decorView as ViewGroup
        // The confirm button is looked up in the settings window's own view tree; after the click
        // it must have left that tree.
        val clean = decor.findViewById<View>(R.id.tv_btn)
        clean.performClick()
        assertFalse(junk.exists())
        assertEquals(null, decor.findViewById<View>(R.id.tv_btn))
    }

    @Test
    fun privacyOpensTheWebPage() {
        val setting = open()
        setting.findViewById<View>(R.id.tv_privacy).performClick()
        val web = TestApp.follow(WebActivity::class.java)
        assertEquals("隐私协议", MeKit.text(web.window.decorView, R.id.tv_title))
    }

    @Test
    fun logoutClearsTheSessionAndTheTabShowsLoggedOut() {
        TestApp.login("13800000002")
        val (_, me) = MeKit.meTab()
        me.findViewById<View>(R.id.rl_setting).performClick()
        val setting = TestApp.follow(SettingActivity::class.java)
        setting.findViewById<View>(R.id.tv_logout).performClick()
        val dialog = TestApp.popup<XpopupCommonDialog>(setting)
        assertEquals("确定要退出该账号么?", MeKit.text(dialog, R.id.tv_title))
        dialog.findViewById<View>(R.id.tv_submit).performClick()
        // Confirming logout clears the login state, finishes settings and switches the me tab
        // taken at the start to its logged-out layout.
        assertFalse(LoginHelpUtil.isLogin())
        assertTrue(setting.isFinishing)
        assertEquals(View.VISIBLE, me.findViewById<View>(R.id.view_unlogin).visibility)
        assertEquals(View.GONE, me.findViewById<View>(R.id.view_login).visibility)
        // A newly opened settings screen no longer shows the logout button.
        assertNotEquals(View.VISIBLE, open().findViewById<View>(R.id.tv_logout).visibility)
    }
}
