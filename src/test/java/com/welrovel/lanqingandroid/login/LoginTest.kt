/*
 * Drives the login screens under Robolectric against the test server, clicking real views and
 * checking what ends up in the "Config" SPUtils preferences, which screens finish and which toasts
 * appear. Every activity is built through start, which records its controller so tearDown can
 * destroy them all, newest first. carrierPage is the shared entry: it grants the phone-state
 * permission, writes the carrier token into the "Setting" preferences, taps the me tab's login
 * button and launches the carrier SDK's LoginActivity, from which the carrier, WeChat and QQ cases
 * go on. Success is detected by polling LoginHelpUtil.isLogin through waitLogin, and the saved
 * user id is then read back with config.
 */
package com.welrovel.lanqingandroid.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.SPUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.welrovel.basemodule.ui.WebActivity
import com.welrovel.basemodule.util.ActivityManager
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.MainActivity
import com.welrovel.lanqingandroid.wxapi.WXEntryActivity
import com.welrovel.login_module.ui.activity.PhoneBindingActivity
import com.welrovel.login_module.ui.activity.QQLoginActivity
import com.welrovel.login_module.ui.activity.UserLoginModuleActivity
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.server.StubServer
import com.xuanwu.jiyansdk.ui.LoginActivity
import io.rong.imlib.RongIMClient
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Login from the me tab: carrier one-click, phone and code, WeChat, QQ and phone binding. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * A getter, so the application is fetched again from RuntimeEnvironment on every use rather
     * than stored once in the instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every controller created by start, in creation order; tearDown walks it in reverse to pause,
     * stop and destroy each activity.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        TestApp.startServer()
        TestApp.agreed()
        ActivityManager.getInstance().activityStack?.clear() // a fresh process, no session
        // Cleared before each test so the id, type and rongcloud_token read through config can
        // only come from this test's own login.
        SPUtils.getInstance("Config").clear()
    }

    /** SPUtils keeps its preferences across tests: leave no session or first-launch mark behind. */
    @After
    fun tearDown() {
        // Reversed so screens started later, such as the login page above MainActivity, are torn
        // down before the ones beneath them; runCatching keeps an exception from one controller
        // from skipping the rest or hiding the test's own result.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        SPUtils.getInstance("Config").clear()
        SPUtils.getInstance("First").clear()
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist on
     * return; a null intent lets Robolectric build a default one for cls.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()

    /**
     * Robolectric only records startActivity calls, so the intent TestApp.started yields for cls
     * is used to build and run a real instance of that screen.
     */
    private fun <T : Activity> follow(cls: Class<T>): T = start(cls, TestApp.started(cls))

    /**
     * Clicks the tab button, then looks the fragment up by tag: index 4 looks for "tab4"; the !!
     * fails the test at once if MainActivity added no fragment under that tag.
     */
    private fun tab(main: MainActivity, index: Int, id: Int): View {
        main.findViewById<View>(id).performClick()
        return main.supportFragmentManager.findFragmentByTag("tab$index")!!.requireView()
    }

    /** The me tab's login button opens the carrier SDK's page (phone permission granted). */
    private fun carrierPage(token: String): Pair<MainActivity, LoginActivity> {
        // With the permission granted the me tab leads to the carrier page;
        // carrierFailureOrRefusedPermissionOpensPhoneLogin denies it to get the other route.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        setting("carrierToken", token)
        val main = start(MainActivity::class.java)
        tab(main, 4, R.id.tv_tab_me).findViewById<View>(R.id.atv_login).performClick()
        // The carrier page is only recorded as started by the login button, so follow launches it
        // and the pair hands both screens to the test.
        return main to follow(LoginActivity::class.java)
    }

    /** The stand-ins (carrier SDK, QQ) read their settings from the app's "Setting" preferences. */
    private fun setting(key: String, value: String) = app.getSharedPreferences("Setting", 0).edit().putString(key, value).commit()

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)
    /**
     * Login completes only after the requests behind the click are answered, so tests poll for the
     * session instead of asserting right after the click.
     */
    private fun waitLogin() = TestApp.waitFor("login") { LoginHelpUtil.isLogin() }
    /**
     * SPUtils.getString returns "" for a missing key, so an assertion on a key that was never
     * saved fails on the value rather than on null.
     */
    private fun config(key: String) = SPUtils.getInstance("Config").getString(key)

    @Test
    fun oneClickLoginSavesSessionUpdatesTabsAndConnectsChat() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // The token is a phone number; the assertions below expect it to log in the user with id
        // u4.
        setting("carrierToken", "13800000004")
        val main = start(MainActivity::class.java)
        // Both tabs are created before logging in so the later checks see the same views update in
        // place, without the tabs being rebuilt.
        val messages = tab(main, 3, R.id.tv_tab_message)
        val me = tab(main, 4, R.id.tv_tab_me)
        me.findViewById<View>(R.id.atv_login).performClick()
        val page = follow(LoginActivity::class.java)
        // The carrier page's login button is reached by its view tag on the decor view, not by a
        // resource id of this app.
        page.window.decorView.findViewWithTag<View>("loginButton").performClick()
        waitLogin()
        assertEquals("u4", config("id"))
        assertEquals("0", config("type"))
        assertTrue(page.isFinishing)
        // After login the me tab's logged-in panel is shown and the message tab's logged-out panel
        // is hidden.
        assertEquals(View.VISIBLE, me.findViewById<View>(R.id.view_login).visibility)
        assertEquals(View.GONE, messages.findViewById<View>(R.id.ll_unlogin).visibility)
        // The chat client's user id must equal the saved rongcloud_token up to its first ':';
        // substringBefore returns the whole string when there is no ':', so a token "x:y" has to
        // connect user "x".
        assertEquals(config("rongcloud_token").substringBefore(':'), RongIMClient.getInstance().currentUserId)
    }

    @Test
    fun carrierFailureOrRefusedPermissionOpensPhoneLogin() {
        val (_, page) = carrierPage("")
        page.window.decorView.findViewWithTag<View>("loginButton").performClick()
        // Only the started intent is checked here; the phone-login screen itself is not launched
        // in this half.
        val failed = shadowOf(app).nextStartedActivity
        assertEquals(UserLoginModuleActivity::class.java.name, failed.component?.className)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("为您切换为手机号登录"))

        // Second half: with the phone permission denied, a new MainActivity's login button must
        // lead directly to UserLoginModuleActivity, skipping the carrier page.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE)
        val other = start(MainActivity::class.java)
        tab(other, 4, R.id.tv_tab_me).findViewById<View>(R.id.atv_login).performClick()
        follow(UserLoginModuleActivity::class.java)
    }

    @Test
    fun phoneCodeLogin() {
        val (_, page) = carrierPage("")
        page.window.decorView.findViewWithTag<View>("loginButton").performClick()
        val login = follow(UserLoginModuleActivity::class.java)
        type(login, R.id.et_phone, "13800000003")
        click(login, R.id.ll_get_code)
        // The get-code label ending in "s" marks a running countdown; during it the button must
        // not accept clicks.
        TestApp.waitFor("countdown") { login.findViewById<android.widget.TextView>(R.id.tv_get_code).text.endsWith("s") }
        assertFalse(login.findViewById<View>(R.id.ll_get_code).isClickable)
        // StubServer.lastCode returns the code issued for that phone, so the test enters exactly
        // what the server expects.
        type(login, R.id.et_code, StubServer.lastCode("13800000003"))
        // The agreement tick is required; without it login sends nothing, as
        // phoneLoginRefusesShortPhoneMissingAgreementAndWrongCode shows.
        click(login, R.id.img_protocol_agree)
        click(login, R.id.ll_btn_login)
        waitLogin()
        assertEquals("u3", config("id"))
        assertTrue(login.isFinishing)
        // A successful phone login closes both the phone screen and the carrier page that led to
        // it.
        assertTrue(page.isFinishing)
    }

    @Test
    fun phoneLoginRefusesShortPhoneMissingAgreementAndWrongCode() {
        val login = start(UserLoginModuleActivity::class.java)
        // Seven digits, short of a full phone number, so asking for a code must not reach the
        // server.
        type(login, R.id.et_phone, "1380000")
        click(login, R.id.ll_get_code)
        TestApp.settle(300)
        assertEquals(0, ShadowToast.shownToastCount()) // nothing was asked of the server

        type(login, R.id.et_phone, "13800000002")
        click(login, R.id.ll_get_code)
        TestApp.waitFor("code sent") { StubServer.lastCode("13800000002") != null }
        val good = StubServer.lastCode("13800000002")
        // Chooses a code certain to differ from the issued one: "222222" when the server issued
        // "111111", otherwise "111111".
        val wrong = if (good == "111111") "222222" else "111111"
        type(login, R.id.et_code, wrong)
        click(login, R.id.ll_btn_login) // agreement not ticked: nothing is sent
        TestApp.settle(300)
        // The code on record is still the one issued, since nothing was sent while the agreement
        // was unticked.
        assertEquals(good, StubServer.lastCode("13800000002"))
        click(login, R.id.img_protocol_agree)
        click(login, R.id.ll_btn_login)
        TestApp.waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "验证码有误,请确认后再输入" }
        assertFalse(LoginHelpUtil.isLogin())
        // After a refused code the user stays logged out and the screen stays open for another
        // try.
        assertFalse(login.isFinishing)
    }

    @Test
    fun agreementLinksOpenWebPages() {
        val login = start(UserLoginModuleActivity::class.java)
        click(login, R.id.tv_service)
        val service = shadowOf(app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, service.component?.className)
        // Service and privacy links both open WebActivity and differ only in the "title" extra, 1
        // and 0; the -1 default makes a missing extra fail.
        assertEquals(1, service.getIntExtra("title", -1))
        click(login, R.id.tv_privacy)
        assertEquals(0, shadowOf(app).nextStartedActivity.getIntExtra("title", -1))
        // Actually launches WebActivity with the service intent so its creation with that extra is
        // exercised too.
        start(WebActivity::class.java, service)
    }

    /**
     * Registers a package named com.tencent.mm with the shadow package manager;
     * wechatMissingOrDenied skips this and expects the not-installed toast.
     */
    private fun installWeChat() = shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })

    /** The auth response as the WeChat app hands it to WXEntryActivity. */
    private fun wechatResponse(errCode: Int, code: String): Intent {
        val resp = SendAuth.Resp().apply { this.errCode = errCode; this.code = code; state = "wechat_sdk_demo_test" }
        // toBundle writes errCode, code and state of the response into the bundle that becomes the
        // intent's extras.
        val extras = Bundle().also { resp.toBundle(it) }
        val content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
        val version = 0x27000D00
        // The extras copy those the WeChat app hands to the entry screen;
        // com.tencent.mm.opensdk.channel.a.a.a is called with the same content, version and
        // package, so changing any of them here also changes the _mmessage_checksum extra.
        return Intent(app, WXEntryActivity::class.java).putExtras(extras)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", version)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"))
    }

    @Test
    fun wechatLogin() {
        installWeChat()
        val (_, page) = carrierPage("")
        page.window.decorView.findViewById<View>(R.id.img_wechat).performClick()
        // Tapping WeChat on the carrier page must start an activity in the com.tencent.mm package;
        // only the intent is checked.
        assertEquals("com.tencent.mm", shadowOf(app).nextStartedActivity.component?.packageName)
        // ERR_OK with code "wxcode-u2" is expected to log in user u2; the entry screen finishes
        // right after passing the response on.
        val entry = start(WXEntryActivity::class.java, wechatResponse(BaseResp.ErrCode.ERR_OK, "wxcode-u2"))
        assertTrue(entry.isFinishing)
        waitLogin()
        assertEquals("u2", config("id"))
        assertTrue(page.isFinishing)
    }

    @Test
    fun wechatMissingOrDenied() {
        val (_, page) = carrierPage("")
        page.window.decorView.findViewById<View>(R.id.img_wechat).performClick()
        // No installWeChat here, so tapping WeChat only shows the not-installed toast.
        assertEquals("未安装微信手机客户端", ShadowToast.getTextOfLatestToast())
        // A denied authorization shows its toast, closes the entry screen and logs nobody in.
        val entry = start(WXEntryActivity::class.java, wechatResponse(BaseResp.ErrCode.ERR_AUTH_DENIED, ""))
        assertEquals("拒绝授权登录失败", ShadowToast.getTextOfLatestToast())
        assertTrue(entry.isFinishing)
        assertFalse(LoginHelpUtil.isLogin())
    }

    /**
     * Writes the QQ openId and token into the "Setting" preferences before the tap; an empty
     * openId also leaves the token empty, which qqSignInErrorClosesTheScreen relies on.
     */
    private fun qq(page: LoginActivity, openId: String): QQLoginActivity {
        setting("qqOpenId", openId)
        setting("qqToken", if (openId.isEmpty()) "" else "qq-token")
        page.window.decorView.findViewById<View>(R.id.img_qq).performClick()
        return follow(QQLoginActivity::class.java)
    }

    @Test
    fun qqLogin() {
        val (_, page) = carrierPage("")
        // The openId "qq-openid-u3" is expected to log in user u3 and close both the QQ screen and
        // the carrier page.
        val qq = qq(page, "qq-openid-u3")
        waitLogin()
        assertEquals("u3", config("id"))
        assertTrue(qq.isFinishing)
        assertTrue(page.isFinishing)
    }

    @Test
    fun qqSignInErrorClosesTheScreen() {
        val (_, page) = carrierPage("")
        val qq = qq(page, "")
        // The QQ screen closes on its own after the error; the test waits for that before checking
        // the toast.
        TestApp.waitFor("error") { qq.isFinishing }
        assertEquals("出现错误", ShadowToast.getTextOfLatestToast())
        assertFalse(LoginHelpUtil.isLogin())
    }

    @Test
    fun newQQUserBindsPhoneThenIsLoggedIn() {
        val (_, page) = carrierPage("")
        // nanoTime makes the openId differ on every run, and this test expects such an openId to
        // lead to phone binding instead of login.
        qq(page, "qq-new-" + System.nanoTime())
        // Waits until some activity has been started, after the QQ answer arrives, before
        // following the binding screen.
        TestApp.waitFor("binding screen") { shadowOf(app).peekNextStartedActivity() != null }
        val bind = follow(PhoneBindingActivity::class.java)
        assertEquals(0, bind.intent.getIntExtra("type", -1))
        // Builds an 11-digit number from the last eight digits of nanoTime, zero-padded:
        // 123456789012 gives "13956789012", 5 gives "13900000005".
        val phone = "139" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        type(bind, R.id.et_phone, phone)
        click(bind, R.id.ll_get_code)
        TestApp.waitFor("code") { StubServer.lastCode(phone) != null }
        val good = StubServer.lastCode(phone)!!
        // A wrong code first, chosen to differ from the issued one, must be refused without
        // logging in.
        type(bind, R.id.et_code, if (good == "111111") "222222" else "111111")
        click(bind, R.id.ll_btn_login)
        TestApp.waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "验证码有误，请确认后再输入" }
        assertFalse(LoginHelpUtil.isLogin())
        type(bind, R.id.et_code, good)
        click(bind, R.id.ll_btn_login)
        waitLogin()
        // The user logged in after binding must be the one whose id was passed to the binding
        // screen in its "userId" extra.
        assertEquals(bind.intent.getStringExtra("userId"), config("id"))
        assertTrue(bind.isFinishing)
    }
}
