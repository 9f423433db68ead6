/*
 * Covers the my-courses screen and the order screens reached from it, as a user logged in before
 * every test. myCourses opens the screen from the me tab, selects a tab and waits for that tab's
 * list to hold the given number of rows; detail opens an order's detail and waits for its content.
 * The tests walk from those rows to payment, refund, scholarship application and evaluation, then
 * reopen the lists to see the changed state.
 */
package com.welrovel.lanqingandroid.me

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.activity_me.MyCourseActivity
import com.welrovel.lanqingandroid.ui.activity.activity_order.CourseEvaluateActivity
import com.welrovel.lanqingandroid.ui.activity.activity_order.CourseOrderDetailActivity
import com.welrovel.lanqingandroid.ui.activity.activity_order.CourseOrderPaymentActivity
import com.welrovel.lanqingandroid.ui.fragment.fragment_me.MeMyCourseFragment
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupCommonDialog
import com.willy.ratingbar.RotationRatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrdersTest {
    @Before
    fun server() {
        TestApp.startServer()
        TestApp.login("13800000001")
    }

    /** My courses from the me tab; tab 0 lists studying and unpaid orders, tab 1 the finished ones. */
    private fun myCourses(tab: Int, count: Int = 2): List<View> {
        MeKit.meTab().second.findViewById<View>(R.id.ll_mycourse_login).performClick()
        val courses = TestApp.follow(MyCourseActivity::class.java)
        courses.findViewById<TabLayout>(R.id.tablayout).getTabAt(tab)!!.select()
        // Pages are picked by type and then indexed by tab, so this relies on the fragment manager
        // keeping the MeMyCourseFragment pages in tab order.
        val page = courses.supportFragmentManager.fragments.filterIsInstance<MeMyCourseFragment>()[tab]
        // Two rows by default; after a refund the finished tab is expected to hold three.
        return MeKit.rows(page.requireView().findViewById<RecyclerView>(R.id.Rv), count)
    }

    private fun detail(row: View): CourseOrderDetailActivity {
        row.findViewById<View>(R.id.rl_course).performClick()
        val detail = TestApp.follow(CourseOrderDetailActivity::class.java)
        // The detail's scroll view becomes visible only once the order has been loaded, so it
        // marks when the screen can be read.
        MeKit.until("order detail") { detail.findViewById<View>(R.id.scrollview).visibility == View.VISIBLE }
        return detail
    }

    @Test
    fun myCoursesListStudyingUnpaidAndFinishedOrdersAndOpenTheirScreens() {
        val studying = myCourses(0)
        assertEquals(listOf("暑期游泳训练营", "少儿钢琴启蒙课"), studying.map { MeKit.text(it, R.id.tv_course_name) })
        // Only the first studying order, the unpaid one, shows a pay button.
        assertEquals(listOf(View.VISIBLE, View.GONE), studying.map { it.findViewById<View>(R.id.tv_to_pay).visibility })
        studying[0].findViewById<View>(R.id.tv_to_pay).performClick()
        // Pay starts the payment screen with order r3 in its "ORDER" extra, while the second row's
        // course area opens the detail of r1.
        assertEquals("r3", TestApp.started(CourseOrderPaymentActivity::class.java).getStringExtra("ORDER"))
        studying[1].findViewById<View>(R.id.rl_course).performClick()
        assertEquals("r1", TestApp.started(CourseOrderDetailActivity::class.java).getStringExtra("ORDER"))

        val finished = myCourses(1)
        assertEquals(listOf("去评价", "已评价"), finished.map { MeKit.text(it, R.id.tv_evaluate) })
        // The already evaluated row is tapped first; the evaluation screen then found must carry
        // r2, the order of the row still awaiting evaluation.
        finished[1].findViewById<View>(R.id.tv_evaluate).performClick()
        finished[0].findViewById<View>(R.id.tv_evaluate).performClick()
        assertEquals("r2", TestApp.started(CourseEvaluateActivity::class.java).getStringExtra("ORDER"))
    }

    @Test
    fun refundOfAStudyingOrderIsRequested() {
        // The second studying row, the paid piano course, is the one offered a refund.
        val detail = detail(myCourses(0)[1])
        assertEquals("我要退款", MeKit.text(detail.window.decorView, R.id.tv_refund))
        detail.findViewById<View>(R.id.tv_refund).performClick()
        // The refund only goes out after the confirm button of the common dialog is tapped.
        TestApp.popup<XpopupCommonDialog>(detail).findViewById<View>(R.id.tv_submit).performClick()
        MeKit.waitToast("退款申请提交成功")
        assertTrue(detail.isFinishing)
        // After the refund the finished tab lists three orders, with the refunding piano course
        // first.
        val refunding = myCourses(1, 3)[0]
        assertEquals(listOf("少儿钢琴启蒙课", "退款中"), listOf(R.id.tv_course_name, R.id.tv_state).map { MeKit.text(refunding, it) })
    }

    @Test
    fun scholarshipIsAppliedForFromAFinishedOrderOnlyOnce() {
        val detail = detail(myCourses(1)[0])
        // The view found is itself tv_appay_state, and findViewById on a view returns that view
        // when the id matches, so MeKit.text can read it directly.
        val state = detail.findViewById<View>(R.id.tv_appay_state)
        assertEquals("申请奖学金", MeKit.text(state, R.id.tv_appay_state))
        state.performClick()
        MeKit.until("applied") { MeKit.text(state, R.id.tv_appay_state) == "审核中" }
        // After a successful application the click listener is gone, so the state view cannot send
        // a second application.
        assertFalse("a second tap applies no more", state.hasOnClickListeners())
    }

    @Test
    fun evaluationNeedsStarsThenIsSaved() {
        val detail = detail(myCourses(1)[0])
        detail.findViewById<View>(R.id.ll_to_evaluate).performClick()
        val intent = TestApp.started(CourseEvaluateActivity::class.java)
        // Two evaluation screens are built from the same intent: this one is submitted empty to
        // check the refusal, the next one with every rating filled in.
        val empty = Robolectric.buildActivity(CourseEvaluateActivity::class.java, intent).setup().get()
        val emptyRows = MeKit.rows(empty.findViewById(R.id.Rv), 3)
        assertEquals(listOf("机构评分", "课程评分", "讲师评分"), emptyRows.map { MeKit.text(it, R.id.tv_type) })
        empty.findViewById<View>(R.id.tv_submit).performClick()
        MeKit.waitToast("请为每一项打分")
        assertFalse(empty.isFinishing)
        // After a refusal the submit bar stays visible so the user can submit again.
        assertEquals("submit again", View.VISIBLE, empty.findViewById<View>(R.id.ll_submit).visibility)

        val evaluate = Robolectric.buildActivity(CourseEvaluateActivity::class.java, intent).setup().get()
        MeKit.rows(evaluate.findViewById(R.id.Rv), 3).forEach {
            // Each of the three rating rows gets five stars and a comment before submitting.
            it.findViewById<RotationRatingBar>(R.id.room_rating_bar).rating = 5f
            it.findViewById<EditText>(R.id.et_comment).setText("老师很耐心")
        }
        evaluate.findViewById<View>(R.id.tv_submit).performClick()
        MeKit.until("evaluated") { evaluate.isFinishing }
        // The order detail underneath hides its evaluate entry once the evaluation is saved,
        // without being reopened.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.ll_to_evaluate).visibility)
        assertEquals("已评价", MeKit.text(myCourses(1)[0], R.id.tv_evaluate))
    }
}
