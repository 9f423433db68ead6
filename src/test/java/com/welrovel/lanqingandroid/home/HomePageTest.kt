/*
 * Drives the home tab of MainActivity under Robolectric against the test server, follows each
 * entry into the screen it starts, and checks what that screen shows. server() starts the server
 * and gives agreement before each test. Screens are built through the shared Screens helper, and
 * close() tears them down, last opened first. A screen is reached as a user reaches it: a tap,
 * then Screens.follow opens the activity that the tap started, with its own intent. List contents
 * arrive after a screen is built, so checks on loaded data sit behind TestApp.waitFor.
 */
package com.welrovel.lanqingandroid.home

import android.Manifest
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.adapter.home_adapter.HomeCourseAdapter
import com.welrovel.lanqingandroid.home.Screens.Companion.count
import com.welrovel.lanqingandroid.TestApp.popup
import com.welrovel.lanqingandroid.home.Screens.Companion.tapItem
import com.welrovel.lanqingandroid.home.Screens.Companion.text
import com.welrovel.lanqingandroid.ui.activity.activity_amap.AMapActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.FamousTeacherActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.TeacherDetailActivity
import com.welrovel.lanqingandroid.ui.activity.activity_home.LqOptimizationActivity
import com.welrovel.lanqingandroid.ui.activity.activity_search.HomeForSearchCourseListActivity
import com.welrovel.lanqingandroid.xpopup.XpopupAreaFilter
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.XpopupSelectAgeWheel
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.XpopupSingleAdcodeWheel
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.XpoupDelegationSelectCourse
import com.welrovel.login_module.ui.activity.UserLoginModuleActivity
import com.welrovel.xpopupmodule.xpopup.XpopupDelegationSuccess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/** The home tab and the screens it opens: tag courses, famous teachers, preferred selection, map. */
@RunWith(RobolectricTestRunner::class)
class HomePageTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own Screens, whose
     * init clears the activity stack and the Config preferences.
     */
    private val screens = Screens()

    @Before
    fun server() {
        // The server has to be up before any screen opens, because screens start loading their
        // data as they are built.
        TestApp.startServer()
        TestApp.agreed()
    }

    /**
     * Pauses, stops and destroys every screen opened through screens, last opened first, so no
     * activity outlives its test.
     */
    @After
    fun close() = screens.destroyAll()

    @Test
    fun homeShowsBannersTagsRecommendsVideoTeachersAndHotWord() {
        val home = screens.main(0).requireView()
        // Waits for two lists: the tags must hold exactly three rows and the teachers at least
        // one. Only then are the section containers below checked.
        TestApp.waitFor("home sections") { count(home, R.id.Rv_home_tag) == 3 && count(home, R.id.Rv_Select_Teacher) > 0 }
        listOf(R.id.mbanner_main, R.id.ll_sort, R.id.ll_banner, R.id.ll_lqtj, R.id.ll_select_teacher, R.id.ll_konw_lanqing)
            .forEach { assertEquals(View.VISIBLE, home.findViewById<View>(it).visibility) }
        assertTrue(count(home, R.id.rv_lq_recommend) > 0)
        assertTrue(text(home, R.id.stv_search).isNotEmpty())
    }

    @Test
    fun tagOpensItsCoursesFilteredBySubTagAndArea() {
        val home = screens.main(0).requireView()
        TestApp.waitFor("tags") { count(home, R.id.Rv_home_tag) == 3 }
        // Tapping the first tag's image starts the course list for that tag.
        tapItem(home, R.id.Rv_home_tag, 0, R.id.img_tag_item)
        val list = screens.follow(HomeForSearchCourseListActivity::class.java)
        val root = list.window.decorView
        // A lambda rather than a value, so each call reads the adapter's data again and the waits
        // below see rows that load later.
        val courses = { (Screens.items(root, R.id.Rv).adapter as HomeCourseAdapter).data }
        TestApp.waitFor("piano courses") { courses().isNotEmpty() }
        // distinct() lets any number of courses pass, as long as every one of them is in category
        // c11.
        assertEquals(listOf("c11"), courses().map { it.categoryId }.distinct())
        assertEquals("艺术", text(root, R.id.tv_search_content))
        assertEquals(3, count(root, R.id.Rv_tag))
        // Picks the second of the three sub-tags. The wait compares the whole id list, so it
        // passes only when the list is exactly one c12 course.
        tapItem(root, R.id.Rv_tag, 1, R.id.tv_slect_tag)
        TestApp.waitFor("drawing courses") { courses().map { it.categoryId } == listOf("c12") }
        root.findViewById<View>(R.id.ll_area).performClick()
        // The area filter opens as a popup over the list, and its districts load separately, hence
        // the wait before tapping the third one.
        val areas = popup<XpopupAreaFilter>(list)
        TestApp.waitFor("districts") { count(areas, R.id.Rv) > 0 }
        tapItem(areas, R.id.Rv, 2, R.id.rl_filter)
        assertEquals("北仑区", text(root, R.id.tv_area))
        // The area label changes at once, but the list reloads later. An itemCount of 1 with no
        // data rows means the one counted item is not a course.
        TestApp.waitFor("no drawing course in that district") { count(root, R.id.Rv) == 1 && courses().isEmpty() }
    }

    @Test
    fun moreTeachersListsFamousTeachersThatOpenTheirDetail() {
        val home = screens.main(0).requireView()
        TestApp.waitFor("teachers") { count(home, R.id.Rv_Select_Teacher) > 0 }
        // The famous-teacher list opens from the home tab. Its first row must start a detail
        // screen that carries t1 in the TEACHER extra.
        home.findViewById<View>(R.id.ll_more_teacher).performClick()
        val famous = screens.follow(FamousTeacherActivity::class.java)
        val root = famous.window.decorView
        TestApp.waitFor("famous teachers") { count(root, R.id.Rv_famous_teacher) > 0 }
        val rv = Screens.items(root, R.id.Rv_famous_teacher)
        // A row's view holder exists only after layout, so the click waits until position 0 is
        // bound.
        TestApp.waitFor("row") { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("t1", screens.follow(TeacherDetailActivity::class.java).intent.getStringExtra("TEACHER"))

        // Binding port 0 lets the system pick a free port. Closing the socket at once leaves
        // nothing listening there, so a connection to it fails.
        val closedPort = ServerSocket(0).use { it.localPort } // the network drops before the next page
        // Writes that port into the Setting preferences under baseUrl, where the load-more below
        // is expected to pick it up.
        SPUtils.getInstance("Setting").put("baseUrl", "http://127.0.0.1:$closedPort/")
        // autoLoadMore asks for the next page as a user's pull-up would, and the wait expects the
        // connection-failure toast.
        famous.findViewById<SmartRefreshLayout>(R.id.smartrefresh).autoLoadMore()
        TestApp.waitFor("failure shown") { ShadowToast.getTextOfLatestToast() == "网络连接失败，请检查网络" }
    }

    @Test
    fun preferredSelectionIsPickedAndSubmitted() {
        // Logs in first, because the selection entry only becomes visible, and the submit only
        // succeeds, for a logged-in user.
        TestApp.login("13800000003")
        val home = screens.main(0).requireView()
        TestApp.waitFor("selection entry") { home.findViewById<View>(R.id.img_lqyx).visibility == View.VISIBLE }
        home.findViewById<View>(R.id.img_lqyx).performClick()
        val form = screens.follow(LqOptimizationActivity::class.java)
        TestApp.waitFor("broadcast") { text(form.window.decorView, R.id.tv_scroll_view).isNotEmpty() }
        // Each field is filled through its own popup and confirmed as it opens: age, then course
        // and area, whose shown values are checked next.
        form.findViewById<View>(R.id.tv_age).performClick()
        popup<XpopupSelectAgeWheel>(form).findViewById<View>(R.id.tv_confirm).performClick()
        TestApp.tapFor<XpoupDelegationSelectCourse>(form, form.findViewById(R.id.tv_course)).findViewById<View>(R.id.tv_confirm).performClick()
        TestApp.tapFor<XpopupSingleAdcodeWheel>(form, form.findViewById(R.id.tv_area)).findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("钢琴", text(form.window.decorView, R.id.tv_course))
        assertEquals("海曙区", text(form.window.decorView, R.id.tv_area))
        // With every field set, submitting is expected to show the success popup.
        form.findViewById<View>(R.id.view_submit).performClick()
        popup<XpopupDelegationSuccess>(form)
    }

    @Test
    fun preferredSelectionAsksForLoginThenForEachField() {
        // Opened straight, not from the home tab, with no login in place, because Screens cleared
        // the Config preferences.
        val form = screens.open(LqOptimizationActivity::class.java)
        form.findViewById<View>(R.id.view_submit).performClick()
        // The first submit starts the login screen instead of checking the fields.
        TestApp.started(UserLoginModuleActivity::class.java)
        TestApp.login("13800000003")
        TestApp.settle(1100)
        // After login the same tap passes the login check and stops at the first empty field, age.
        form.findViewById<View>(R.id.view_submit).performClick()
        assertEquals("请选择年龄!!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun mapNeedsLocationPermission() {
        val home = screens.main(0).requireView()
        // Without location permission, the address icon shows a toast instead of starting the map.
        home.findViewById<View>(R.id.img_address).performClick()
        TestApp.settle(200)
        assertEquals("未开启定位权限无法使用地图服务", ShadowToast.getTextOfLatestToast())
        // Grants both coarse and fine location, after which the same tap has to start AMapActivity
        // for follow to open it.
        shadowOf(screens.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        TestApp.settle(1100)
        home.findViewById<View>(R.id.img_address).performClick()
        TestApp.settle(200)
        screens.follow(AMapActivity::class.java)
    }
}
