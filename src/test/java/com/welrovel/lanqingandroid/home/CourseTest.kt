/*
 * Robolectric tests of the course tab and of CourseDetailActivity with the screens it opens. A
 * Screens instance hosts the activities and is torn down after each test, while before each one
 * the server is started and TestApp.agreed runs. detail() opens a course the way
 * CourseDetailActivity.startActivity does and waits until its bottom bar shows, which marks the
 * data as loaded. frames() advances the clock while drawing so smooth scrolls finish, and later()
 * moves time on so a second tap on a view that ignores repeated taps is accepted.
 */
package com.welrovel.lanqingandroid.home

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.adapter.home_adapter.HomeCourseAdapter
import com.welrovel.lanqingandroid.home.Screens.Companion.count
import com.welrovel.lanqingandroid.TestApp.popup
import com.welrovel.lanqingandroid.home.Screens.Companion.tapItem
import com.welrovel.lanqingandroid.home.Screens.Companion.text
import com.welrovel.lanqingandroid.ui.activity.activity_amap.AMapForOrganizationLocationActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.CourseDetailActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_scholarship.MyScholarshipActivity
import com.welrovel.lanqingandroid.ui.activity.activity_order.CourseOrderPaymentActivity
import com.welrovel.lanqingandroid.widget.CustomNestedScrollView
import com.welrovel.lanqingandroid.xpopup.XpopupCourseFilter
import com.welrovel.lanqingandroid.xpopup.XpopupSingleFilter
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupDelegationForConsult
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupRedPackage
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupReport
import com.welrovel.login_module.ui.activity.UserLoginModuleActivity
import com.welrovel.share_module.xpopup.XpopupShare2
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The course tab and the course detail with what it opens. */
@RunWith(RobolectricTestRunner::class)
class CourseTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own Screens.
     */
    private val screens = Screens()

    @Before
    fun server() {
        TestApp.startServer()
        // TestApp.agreed is called before every test, after the server has started.
        TestApp.agreed()
    }

    /**
     * Destroys every activity Screens created, so none of them leaks into the next test.
     */
    @After
    fun close() = screens.destroyAll()

    /** Lets the clock pass, so a view that ignores repeated taps takes the next one. */
    private fun later() = TestApp.settle(1100)

    /** The course detail as CourseDetailActivity.startActivity opens it, loaded. */
    private fun detail(course: String): Activity {
        CourseDetailActivity.startActivity(course, screens.host)
        val d = screens.follow(CourseDetailActivity::class.java)
        // A visible ll_bottom is the loaded signal; the test's name goes into the waitFor label.
        TestApp.waitFor("course $course") { d.findViewById<View>(R.id.ll_bottom).visibility == View.VISIBLE }
        return d
    }

    @Test
    fun courseTabFiltersByAgeAndCategory() {
        // Opens MainActivity on tab 1 and returns that tab's fragment.
        val fragment = screens.main(1)
        val tab = fragment.requireView()
        // A lambda, so each call reads the adapter's current course ids instead of a snapshot.
        val courses = { (Screens.items(tab, R.id.Rv_course).adapter as HomeCourseAdapter).data.map { it.id } }
        TestApp.waitFor("courses of the city") { courses().size == 5 }
        tab.findViewById<View>(R.id.ll_age).performClick()
        val ages = popup<XpopupSingleFilter>(fragment.requireActivity())
        // Item 2 of the age popup is the one labelled "3-6岁", which narrows the five courses to k1
        // and k2.
        tapItem(ages, R.id.Rv, 2, R.id.ll_root)
        assertEquals("3-6岁", text(tab, R.id.tv_age))
        TestApp.waitFor("courses for 3 to 6") { courses() == listOf("k1", "k2") }
        val kinds = TestApp.tapFor<XpopupCourseFilter>(fragment.requireActivity(), tab.findViewById(R.id.ll_course))
        // Item 1 of the right-hand list keeps only k2.
        tapItem(kinds, R.id.Rv_course_right, 1, R.id.rl_filter)
        TestApp.waitFor("drawing courses") { courses() == listOf("k2") }
        assertEquals(3, count(tab, R.id.Rv_tag))
        // Tapping the first remaining course opens its detail with "k2" as the COURSE extra.
        tapItem(tab, R.id.Rv_course, 0, R.id.ll_course)
        assertEquals("k2", screens.follow(CourseDetailActivity::class.java).intent.getStringExtra("COURSE"))
    }

    /** A second of frames: the clock moves on and the page is drawn, and drawing moves a smooth scroll along. */
    private fun frames(activity: Activity) {
        val decor = activity.window.decorView
        // The bitmap matches the decor view's size, so draw covers the whole page.
        val canvas = Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888))
        // 60 steps of 16 ms move the main looper clock about 960 ms, and a draw after each step
        // lets a smooth scroll advance.
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            decor.draw(canvas)
        }
    }

    @Test
    fun detailShowsItsSectionsAndTheTabsScrollToThem() {
        val d = detail("k1")
        val root = d.window.decorView
        assertEquals("少儿钢琴启蒙课", text(root, R.id.tv_course_name))
        assertEquals("星辰艺术学校", text(root, R.id.tv_organization_name))
        assertEquals("中山西路100号", text(root, R.id.tv_address))
        assertEquals(1, count(root, R.id.Rv_RecommendTeacher))
        assertTrue(count(root, R.id.Rv_Comment) > 0)
        val scroll = d.findViewById<CustomNestedScrollView>(R.id.custom_scrollview)
        val bar = d.findViewById<View>(R.id.rl_after_actionbar)
        val teachers = d.findViewById<View>(R.id.Rv_RecommendTeacher).parent as View
        // Tab 1 scrolls to the teachers section so that its top sits just under the bar: with
        // teachers.top at 1200 and a bar 100 high, scrollY ends at 1100.
        d.findViewById<TabLayout>(R.id.tablayout).getTabAt(1)!!.select()
        frames(d)
        assertEquals(teachers.top - bar.height, scroll.scrollY)
        val photos = d.findViewById<View>(R.id.rl_photos)
        // A down event at y = photos.height + 20 - scrollY, in scroll-view coordinates.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, photos.height + 20f - scroll.scrollY, 0))
        val comments = d.findViewById<View>(R.id.Rv_Comment).parent as View
        scroll.scrollTo(0, comments.top)
        assertEquals(View.VISIBLE, bar.visibility)
        // Scrolled to the comments, the bar stays visible and tab 6 becomes the selected one.
        assertTrue(d.findViewById<TabLayout>(R.id.tablayout).getTabAt(6)!!.view.isSelected)
    }

    @Test
    fun collectThenUncollect() {
        TestApp.login("13800000002")
        val d = detail("k3")
        val star = d.findViewById<View>(R.id.img_collect)
        assertFalse(star.isSelected)
        d.findViewById<View>(R.id.ll_collect).performClick()
        TestApp.waitFor("collected") { star.isSelected }
        assertEquals("已收藏", text(d.window.decorView, R.id.atv_collect))
        // Without this wait the second tap on collect is ignored.
        later()
        d.findViewById<View>(R.id.ll_collect).performClick()
        TestApp.waitFor("uncollected") { !star.isSelected }
    }

    @Test
    fun collectAndConsultNeedLogin() {
        val d = detail("k3")
        // With no one logged in, both collect and consult start the login screen.
        d.findViewById<View>(R.id.ll_collect).performClick()
        TestApp.started(UserLoginModuleActivity::class.java)
        d.findViewById<View>(R.id.atv_conversation).performClick()
        TestApp.started(UserLoginModuleActivity::class.java)
    }

    @Test
    fun consultOpensPrivateChatWithTheInstitution() {
        TestApp.login("13800000003")
        val d = detail("k3")
        d.findViewById<View>(R.id.atv_conversation).performClick()
        // For 13800000003, consult raises a popup whose consult button starts the private chat
        // with s2.
        popup<XpopupDelegationForConsult>(d).findViewById<View>(R.id.atv_consult).performClick()
        val chat = shadowOf(screens.app).nextStartedActivity.data!!
        assertEquals("/conversation/private", chat.path)
        assertEquals("s2", chat.getQueryParameter("targetId"))
        TestApp.login("13800000001")
        val known = detail("k3")
        known.findViewById<View>(R.id.atv_conversation).performClick()
        // For 13800000001 no popup is tapped; after 500 ms the started chat carries the
        // institution name as its title.
        TestApp.settle(500)
        assertEquals("蓝鲸体育俱乐部", shadowOf(screens.app).nextStartedActivity.data!!.getQueryParameter("title"))
    }

    @Test
    fun buyOpensPaymentUnlessBought() {
        TestApp.login("13800000002")
        val d = detail("k3")
        d.findViewById<View>(R.id.ll_buy).performClick()
        // Buy starts payment with the course id in the COURSE extra.
        assertEquals("k3", TestApp.started(CourseOrderPaymentActivity::class.java).getStringExtra("COURSE"))
        TestApp.login("13800000001")
        val bought = detail("k1")
        // Course k1 shows as bought for 13800000001, and buying it again only shows a toast.
        assertEquals("已购买", text(bought.window.decorView, R.id.tv_buy))
        bought.findViewById<View>(R.id.ll_buy).performClick()
        assertEquals("该课程已购买", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareReportAndRedPackage() {
        val d = detail("k1")
        d.findViewById<View>(R.id.img_share_white).performClick()
        popup<XpopupShare2>(d).dismiss()
        // The report button of the first comment row raises the report popup.
        tapItem(d.window.decorView, R.id.Rv_Comment, 0, R.id.img_report)
        popup<XpopupReport>(d).findViewById<View>(R.id.ll_report).performClick()
        assertEquals("举报成功,请等待反馈", ShadowToast.getTextOfLatestToast())
        // Posting a RedPackageEvent of 50 raises the red package popup showing "¥50"; its go
        // button opens MyScholarshipActivity.
        EventBus.getDefault().post(XpopupRedPackage.RedPackageEvent(50))
        val red = popup<XpopupRedPackage>(d)
        assertEquals("¥50", text(red, R.id.atv_money))
        red.findViewById<View>(R.id.view_go).performClick()
        TestApp.started(MyScholarshipActivity::class.java)
    }

    @Test
    fun addressOpensTheMapWithNavigation() {
        val d = detail("k1")
        d.findViewById<View>(R.id.ll_address).performClick()
        val map = screens.follow(AMapForOrganizationLocationActivity::class.java)
        assertEquals("星辰艺术学校", text(map.window.decorView, R.id.tv_name))
        map.findViewById<View>(R.id.cv_gaode).performClick()
        // Without the map apps installed, each navigation button only shows a toast.
        assertEquals("未安装高德地图", ShadowToast.getTextOfLatestToast())
        map.findViewById<View>(R.id.cv_baidu).performClick()
        assertEquals("未安装百度地图", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun outlineWithoutFileSaysSo() {
        val d = detail("k1")
        d.findViewById<View>(R.id.ll_goto_outline).performClick()
        // k1 has no outline file, so the outline button only shows a toast.
        assertEquals("该课程未上传大纲", ShadowToast.getTextOfLatestToast())
    }
}
