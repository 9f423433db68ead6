/*
 * Opens CourseOrderPaymentActivity directly with an "ORDER" or "COURSE" extra and checks what it
 * shows and allows. pay() waits until the buy bar is visible, which marks a loaded order. The
 * first test walks an unpaid order through the teacher check, choosing a teacher and a payment
 * that returns unpaid; the others cover a course without a scholarship and a course already
 * bought.
 */
package com.welrovel.lanqingandroid.me

import android.content.Intent
import android.view.View
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.activity_home.LqOptimizationActivity
import com.welrovel.lanqingandroid.ui.activity.activity_order.CourseOrderPaymentActivity
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.XpopupSelectTeacherWheel
import com.zyyoona7.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    @Before
    fun server() {
        TestApp.startServer()
        TestApp.login("13800000001")
    }

    private fun pay(extra: String, id: String): CourseOrderPaymentActivity {
        // The order or course id travels only in the extra named by extra; nothing else is put on
        // the intent.
        val pay = Robolectric.buildActivity(CourseOrderPaymentActivity::class.java, Intent().putExtra(extra, id)).setup().get()
        MeKit.until("order") { pay.findViewById<View>(R.id.ll_buy).visibility == View.VISIBLE }
        return pay
    }

    @Test
    fun unpaidOrderNeedsATeacherAndAlipayAnswersUnpaid() {
        val pay = pay("ORDER", "r3")
        val page = pay.window.decorView
        // Order r3 shows the course price of 3600, a pay label of 3600 and a scholarship amount of
        // 300.
        assertEquals(listOf("暑期游泳训练营", "¥ 3600", "支付3600元", "¥ 300"),
            listOf(R.id.tv_courseName, R.id.tv_courseMoney, R.id.tv_payMoney, R.id.tv_money_red).map { MeKit.text(page, it) })
        assertEquals(View.VISIBLE, pay.findViewById<View>(R.id.tv_select).visibility)
        // Buying without a teacher is refused with a toast before any payment starts.
        pay.findViewById<View>(R.id.ll_buy).performClick()
        MeKit.waitToast("请选择一个讲师")

        pay.findViewById<View>(R.id.rl_add_teacher).performClick()
        val wheel = TestApp.popup<XpopupSelectTeacherWheel>(pay)
        // The wheel offers exactly one teacher, and confirming picks him and reveals the teacher
        // row.
        assertEquals(listOf("周海涛"), wheel.findViewById<WheelView<String>>(R.id.wheelView).data)
        wheel.findViewById<View>(R.id.tv_confirm).performClick()
        MeKit.until("teacher") { MeKit.text(page, R.id.tv_name) == "周海涛" }
        assertEquals(View.VISIBLE, pay.findViewById<View>(R.id.ll_tacher).visibility)

        pay.findViewById<View>(R.id.ll_buy).performClick()
        // The payment answer is a user cancel, shown as a toast, and the screen stays open.
        MeKit.waitToast("支付未完成：用户取消")
        assertFalse(pay.isFinishing)
        // A new payment screen for r3 still asks for 3600, so the cancelled payment left the order
        // unpaid.
        assertEquals("支付3600元", MeKit.text(pay("ORDER", "r3").window.decorView, R.id.tv_payMoney))
    }

    @Test
    fun courseWithoutScholarshipLinksToPreferredSelection() {
        val pay = pay("ORDER", "f2")
        assertEquals("少儿英语口语", MeKit.text(pay.window.decorView, R.id.tv_courseName))
        // With no scholarship the amount is hidden and the notice linking to the
        // preferred-selection screen is shown instead.
        assertEquals(View.GONE, pay.findViewById<View>(R.id.tv_money_red).visibility)
        assertEquals(View.VISIBLE, pay.findViewById<View>(R.id.ll_notice_more).visibility)
        pay.findViewById<View>(R.id.tv_notice_more).performClick()
        TestApp.started(LqOptimizationActivity::class.java)
    }

    @Test
    fun boughtCourseIsNotSoldAgain() {
        // Built with a "COURSE" extra instead of through pay(), and the wait is on the pay text
        // rather than on the buy bar.
        val pay = Robolectric.buildActivity(CourseOrderPaymentActivity::class.java, Intent().putExtra("COURSE", "k1")).setup().get()
        MeKit.until("answer") { MeKit.text(pay.window.decorView, R.id.tv_payMoney) == "该课程已购买" }
        // For a bought course the page background is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, pay.findViewById<View>(R.id.scrollViewBg).visibility)
    }
}
