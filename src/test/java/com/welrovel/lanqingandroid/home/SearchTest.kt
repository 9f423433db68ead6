/*
 * Checks the home search entry and its two result lists: hot words and suggestions from the
 * server, the history kept across openings, the switch between course and institution search, and
 * the empty views when nothing matches. searchEntry() reaches the entry screen from the home tab.
 * search() types words and fires the keyboard's search action, which starts a result screen. Tests
 * then follow that screen or read the extra it was started with. emptyText() pulls the message out
 * of a BRVAH list's empty view once the list has loaded with no rows.
 */
package com.welrovel.lanqingandroid.home

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.bean.course_bean.CourseBean
import com.welrovel.lanqingandroid.home.Screens.Companion.data
import com.welrovel.lanqingandroid.TestApp.popup
import com.welrovel.lanqingandroid.home.Screens.Companion.tapItem
import com.welrovel.lanqingandroid.home.Screens.Companion.text
import com.welrovel.lanqingandroid.ui.activity.activity_course.CourseDetailActivity
import com.welrovel.lanqingandroid.ui.activity.activity_organization.OrganizationDetailActivty
import com.welrovel.lanqingandroid.ui.activity.activity_search.HomeSearchCourseListActivity
import com.welrovel.lanqingandroid.ui.activity.activity_search.HomeSearchOrganizationListActivity
import com.welrovel.lanqingandroid.ui.activity.activity_search.HomeSearchPreActivity
import com.welrovel.lanqingandroid.xpopup.XpopupSearchMenu
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupCommonDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The search entry (hot words, suggestions, history kept on the device) and its course and institution results. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val screens = Screens()

    @Before
    fun server() {
        TestApp.startServer()
        TestApp.agreed()
    }

    @After
    fun close() = screens.destroyAll()

    /**
     * Taps the home search bar and opens the entry screen with the intent that tap started.
     */
    private fun searchEntry(): Activity {
        screens.main(0).requireView().findViewById<View>(R.id.ll_home_search).performClick()
        return screens.follow(HomeSearchPreActivity::class.java)
    }

    /**
     * Fires IME_ACTION_SEARCH as the keyboard would. With text this starts a result screen, and
     * with none it shows a toast instead.
     */
    private fun search(a: Activity, words: String) {
        val box = a.findViewById<EditText>(R.id.et_search)
        box.setText(words)
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestApp.settle(200)
    }

    @Test
    fun entryShowsHotWordsSuggestsAndKeepsHistoryUntilCleared() {
        val pre = searchEntry()
        val root = pre.window.decorView
        TestApp.waitFor("hot words") { data(root, R.id.Rv_hot_search).isNotEmpty() }
        // Typing one character without searching asks for suggestions. The wait compares the whole
        // list, so it passes only when exactly one suggestion is shown.
        pre.findViewById<EditText>(R.id.et_search).setText("钢")
        TestApp.waitFor("suggestions") { data(root, R.id.Rv_pre_search) == listOf("少儿钢琴启蒙课") }
        assertEquals(View.VISIBLE, pre.findViewById<View>(R.id.Rv_pre_search).visibility)
        search(pre, "钢琴")
        // The search started the course list with the typed words in the content extra, and added
        // them to the history of the same screen.
        assertEquals("钢琴", TestApp.started(HomeSearchCourseListActivity::class.java).getStringExtra("content"))
        assertEquals(listOf("钢琴"), data(root, R.id.Rv_search_history))
        // A new entry screen reads the history kept on the device, so the word is still listed
        // there.
        val again = screens.open(HomeSearchPreActivity::class.java)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.ll_search_history).visibility)
        assertEquals(listOf("钢琴"), data(again.window.decorView, R.id.Rv_search_history))
        again.findViewById<View>(R.id.atv_clean).performClick()
        // Confirming the clear dialog hides the history block, and a third entry screen finds the
        // history empty.
        popup<XpopupCommonDialog>(again).findViewById<View>(R.id.tv_submit).performClick()
        assertEquals(View.GONE, again.findViewById<View>(R.id.ll_search_history).visibility)
        assertTrue(data(screens.open(HomeSearchPreActivity::class.java).window.decorView, R.id.Rv_search_history).isEmpty())
    }

    @Test
    fun emptySearchIsRefusedAndAHotWordSearchesCourses() {
        val pre = searchEntry()
        search(pre, "")
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        // Hot words load after the screen opens. The index of the wanted word is looked up rather
        // than fixed, so the order the server sends does not matter.
        TestApp.waitFor("hot words") { data(pre.window.decorView, R.id.Rv_hot_search).contains("游泳") }
        tapItem(pre.window.decorView, R.id.Rv_hot_search, data(pre.window.decorView, R.id.Rv_hot_search).indexOf("游泳"), R.id.tv_name)
        val results = screens.follow(HomeSearchCourseListActivity::class.java)
        TestApp.waitFor("swimming courses") { data(results.window.decorView, R.id.Rv).isNotEmpty() }
        // Exactly one course, k3, matches that hot word.
        assertEquals(listOf("k3"), data(results.window.decorView, R.id.Rv).map { (it as CourseBean).id })
        tapItem(results.window.decorView, R.id.Rv, 0, R.id.ll_course)
        assertEquals("k3", TestApp.started(CourseDetailActivity::class.java).getStringExtra("COURSE"))
    }

    @Test
    fun institutionSearchListsInstitutionsThatOpenTheirDetail() {
        Screens.locateInNingbo() // the start saves the fix: rows show their distance
        shadowOf(screens.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val pre = searchEntry()
        // The search menu switches the entry to institution search, and the selector label changes
        // to match.
        pre.findViewById<View>(R.id.ll_select).performClick()
        popup<XpopupSearchMenu>(pre).findViewById<View>(R.id.tv_organization).performClick()
        assertEquals("机构", text(pre.window.decorView, R.id.tv_select_name))
        search(pre, "蓝鲸")
        val results = screens.follow(HomeSearchOrganizationListActivity::class.java)
        TestApp.waitFor("institutions") { data(results.window.decorView, R.id.Rv).size == 1 }
        // The expected distance follows from the stored fix and the institution's position as the
        // server gives it.
        assertEquals("5.6km", text(Screens.items(results.window.decorView, R.id.Rv).findViewHolderForAdapterPosition(0)!!.itemView, R.id.tv_distance))
        tapItem(results.window.decorView, R.id.Rv, 0, R.id.ll_item)
        assertEquals("s2", TestApp.started(OrganizationDetailActivty::class.java).getStringExtra("ORGANIZATION"))
    }

    @Test
    fun searchesWithoutResultsSayNothingWasFound() {
        val pre = searchEntry()
        search(pre, "魔法")
        val courses = screens.follow(HomeSearchCourseListActivity::class.java)
        assertEquals("暂无相关课程", emptyText(courses, R.id.Rv))
        // The same entry screen is switched to institutions and searched again, so the second
        // follow opens the institution list.
        pre.findViewById<View>(R.id.ll_select).performClick()
        popup<XpopupSearchMenu>(pre).findViewById<View>(R.id.tv_organization).performClick()
        search(pre, "魔法")
        assertEquals("暂无相关机构", emptyText(screens.follow(HomeSearchOrganizationListActivity::class.java), R.id.Rv))
    }

    /**
     * Waits until the adapter has an empty view and no data rows. It then reads the first TextView
     * inside the first child of the empty layout, a nesting this helper assumes.
     */
    private fun emptyText(a: Activity, rvId: Int): String {
        val adapter = Screens.items(a.window.decorView, rvId).adapter as BaseQuickAdapter<*, *>
        TestApp.waitFor("empty view") { adapter.hasEmptyView() && adapter.data.isEmpty() }
        return ((adapter.emptyLayout!!.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text.toString()
    }
}
