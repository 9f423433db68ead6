/*
 * Checks the my-collections screen for a user logged in before every test. open() taps the
 * collection entry on a newly built me tab and launches MyCollectActivity from its started intent.
 * The first test removes the two collected courses one at a time, buying the remaining one in
 * between, until the empty view shows, then opens the screen again to see that the removals stay.
 * The second posts a red-package event and follows its popup to the scholarship screen.
 */
package com.welrovel.lanqingandroid.me

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_mycollect.MyCollectActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_scholarship.MyScholarshipActivity
import com.welrovel.lanqingandroid.ui.activity.activity_order.CourseOrderPaymentActivity
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupRedPackage
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollectTest {
    @Before
    fun server() {
        TestApp.startServer()
        TestApp.login("13800000001")
    }

    private fun open(): MyCollectActivity {
        MeKit.meTab().second.findViewById<View>(R.id.rl_mycollect).performClick()
        return TestApp.follow(MyCollectActivity::class.java)
    }

    @Test
    fun collectionIsListedRemovedAndBought() {
        val collect = open()
        val list = collect.findViewById<RecyclerView>(R.id.Rv_mycollect)
        // rows lays the list out and waits until the adapter holds exactly two items before
        // returning their views.
        val rows = MeKit.rows(list, 2)
        assertEquals(listOf("少儿英语口语", "Scratch 少儿编程"), rows.map { MeKit.text(it, R.id.tv_course_name) })
        rows[0].findViewById<View>(R.id.tv_cancel_collect).performClick()
        MeKit.waitToast("已取消收藏")
        // After the first course is removed one row is left, the Scratch course, whose buy button
        // opens the payment screen.
        val left = MeKit.rows(list, 1)
        left[0].findViewById<View>(R.id.btn_buynow).performClick()
        val pay = TestApp.follow(CourseOrderPaymentActivity::class.java)
        MeKit.until("order") { MeKit.text(pay.window.decorView, R.id.tv_courseName) == "Scratch 少儿编程" }
        // The payment screen loads the course asynchronously, so its name is awaited before the
        // price text is checked.
        assertEquals("支付5200元", MeKit.text(pay.window.decorView, R.id.tv_payMoney))

        // left[0] is the same row view, still attached to the collection screen underneath the
        // payment screen.
        left[0].findViewById<View>(R.id.tv_cancel_collect).performClick()
        MeKit.waitToast("已取消收藏")
        MeKit.rows(list, 0)
        // With no data left the list shows its empty view, whose tv_content carries the
        // empty-state text.
        assertEquals("暂无收藏", MeKit.text(list, R.id.tv_content))
        // A second collection screen also lists nothing, so the removals reached beyond the first
        // screen's adapter.
        assertEquals(0, MeKit.rows(open().findViewById(R.id.Rv_mycollect), 0).size)
    }

    @Test
    fun redPackagePopupLeadsToTheScholarship() {
        val collect = open()
        // The event's amount of 50 shows up in the popup as "¥50".
        EventBus.getDefault().post(XpopupRedPackage.RedPackageEvent(50))
        val red = TestApp.popup<XpopupRedPackage>(collect)
        assertEquals("¥50", MeKit.text(red, R.id.atv_money))
        red.findViewById<View>(R.id.view_go).performClick()
        TestApp.started(MyScholarshipActivity::class.java)
        // Tapping go starts the scholarship screen and also dismisses the popup.
        assertFalse(red.isShow)
    }
}
