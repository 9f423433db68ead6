/*
 * Opens the map from the home tab's address icon, with location already granted and a Ningbo fix
 * stored in preferences. It then checks name search, marker taps and the area filter. server()
 * sets up the server, agreement, the stored fix and both location permissions before any screen
 * opens. map() returns the screen only once its city label shows the stored city, so each test
 * starts from a located map.
 */
package com.welrovel.lanqingandroid.home

import android.Manifest
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.amap.api.maps.MapView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.home.Screens.Companion.count
import com.welrovel.lanqingandroid.home.Screens.Companion.locateInNingbo
import com.welrovel.lanqingandroid.TestApp.popup
import com.welrovel.lanqingandroid.home.Screens.Companion.tapItem
import com.welrovel.lanqingandroid.home.Screens.Companion.text
import com.welrovel.lanqingandroid.ui.activity.activity_amap.AMapActivity
import com.welrovel.lanqingandroid.ui.activity.activity_organization.OrganizationDetailActivty
import com.welrovel.lanqingandroid.xpopup.XpopupAreaFilter
import com.welrovel.lanqingandroid.xpopup.xpopup_organization.XpopupBottomOrganizationOne
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Institutions on the map: located in the user's city, searched by name, filtered by area, opened from a marker. */
@RunWith(RobolectricTestRunner::class)
class MapTest {
    private val screens = Screens()

    @Before
    fun server() {
        TestApp.startServer()
        TestApp.agreed()
        // The stored fix must be in place before the map opens, since map() waits for its city
        // name.
        locateInNingbo()
        shadowOf(screens.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun close() = screens.destroyAll()

    private fun map(): AMapActivity {
        screens.main(0).requireView().findViewById<View>(R.id.img_address).performClick()
        TestApp.settle(200)
        // The cast lets the test call onMarkerClick on the activity directly.
        val map = screens.follow(AMapActivity::class.java) as AMapActivity
        TestApp.waitFor("located") { text(map.window.decorView, R.id.tv_cityname) == "宁波市" }
        return map
    }

    @Test
    fun searchByNameMarksInstitutionsAndAMarkerOpensOne() {
        val map = map()
        val box = map.findViewById<EditText>(R.id.et_name)
        // An empty box is refused with a toast before any search goes out.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast())
        box.setText("英语") // the one English school is in Hangzhou: the search keeps to the located city
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        TestApp.waitFor("nothing in the city") { ShadowToast.getTextOfLatestToast() == "没有找到符合条件的机构" }
        box.setText("星辰")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val amap = map.findViewById<MapView>(R.id.mapview).map
        // Markers appear only after the server answers the search. The click goes through the
        // activity's own onMarkerClick, as the map would call it.
        TestApp.waitFor("institution marker") { amap.mapScreenMarkers.any { it.title == "0" } }
        map.onMarkerClick(amap.mapScreenMarkers.first { it.title == "0" })
        val sheet = popup<XpopupBottomOrganizationOne>(map)
        assertEquals("星辰艺术学校", text(sheet, R.id.tv_name))
        sheet.findViewById<View>(R.id.ll_goto_detail).performClick()
        assertEquals("s1", TestApp.started(OrganizationDetailActivty::class.java).getStringExtra("ORGANIZATION"))
    }

    @Test
    fun areaFilterNamesTheArea() {
        val map = map()
        map.findViewById<View>(R.id.ll_filter_area).performClick()
        val areas = popup<XpopupAreaFilter>(map)
        TestApp.waitFor("districts") { count(areas, R.id.Rv) > 0 }
        // The first district is picked, and the filter label shows its name inside the area
        // caption.
        tapItem(areas, R.id.Rv, 0, R.id.rl_filter)
        assertEquals("区域(海曙区)", text(map.window.decorView, R.id.tv_filter_area))
    }
}
