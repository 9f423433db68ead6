/*
 * Applies for residency through the web page opened from the me tab, as the account logged in
 * during setUp. The application popup must refuse an empty form with a toast, then accept a
 * complete one and give way to a success popup. A second application for the same organization
 * name is refused with a toast while the popup stays open. The second tap is expected to show
 * exactly one XpopupEnter, which single enforces.
 */
package com.welrovel.lanqingandroid.me

import com.welrovel.lanqingandroid.TestApp
import android.view.View
import android.widget.EditText
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.ui.activity.activity_web.OrganizationEnterWebActivity
import com.welrovel.xpopupmodule.xpopup.XpopupEnter
import com.welrovel.xpopupmodule.xpopup.XpopupEnterSuccess
import com.ycbjie.webviewlib.X5WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResidencyTest {
    @Before
    fun server() {
        TestApp.startServer()
        TestApp.login("13800000003")
    }

    @Test
    fun residencyPageSendsTheApplicationAndRefusesMissingFields() {
        MeKit.meTab().second.findViewById<View>(R.id.rl_organization_enter).performClick()
        val web = TestApp.follow(OrganizationEnterWebActivity::class.java)
        // The web view's last loaded URL is read through its Robolectric shadow to check which
        // page was opened.
        assertEquals("https://app.sample-host.example/settled", shadowOf(web.findViewById<X5WebView>(R.id.x5WebView)).lastLoadedUrl)
        web.findViewById<View>(R.id.atv_enter).performClick()
        val enter = TestApp.popup<XpopupEnter>(web)
        enter.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("请输入联系人姓名", MeKit.toast())
        mapOf(R.id.et_name to "孙老师", R.id.et_phone to "0574-87001234", R.id.et_organization_name to "晨曦书法馆", R.id.et_address to "宁波市海曙区药行街9号")
            .forEach { (id, text) -> enter.findViewById<EditText>(id).setText(text) }
        enter.findViewById<View>(R.id.tv_submit).performClick()
        // The success popup is waited for, since the submission is answered by the server and not
        // at once.
        MeKit.until("success popup") { TestApp.popups(web).any { it is XpopupEnterSuccess } }
        assertFalse(enter.isShow)
        val success = TestApp.popup<XpopupEnterSuccess>(web)
        success.findViewById<View>(R.id.tv_ok).performClick()
        assertFalse(success.isShow)

        web.findViewById<View>(R.id.atv_enter).performClick()
        val again = TestApp.popups(web).filterIsInstance<XpopupEnter>().single { it.isShow }
        // Only the address differs from the first application; the organization name repeats, and
        // that repeat is refused.
        mapOf(R.id.et_name to "孙老师", R.id.et_phone to "0574-87001234", R.id.et_organization_name to "晨曦书法馆", R.id.et_address to "药行街9号")
            .forEach { (id, text) -> again.findViewById<EditText>(id).setText(text) }
        again.findViewById<View>(R.id.tv_submit).performClick()
        MeKit.waitToast("该机构已入驻或已提交申请")
        // A refused application keeps the popup open so its fields can still be changed.
        assertTrue(again.isShow)
    }
}
