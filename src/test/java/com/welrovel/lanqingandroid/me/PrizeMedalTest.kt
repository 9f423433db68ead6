/*
 * Drives the prize and medal screens reached from the me tab against the test server, with each
 * test logging in its own account. The prize test follows one row from the prize list into its
 * detail. Claiming is refused until a shipping address is saved through the address screen, and
 * afterwards the same list row shows the new state. The medal tests check that the pager page
 * reported as current is the one on screen and that sharing opens a share popup. They also check
 * that an account without medals gets the empty page with sharing hidden.
 */
package com.welrovel.lanqingandroid.me

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_medal.MedalAdapter
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_medal.MyMedalActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_prize.MyPrizeActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_prize.MyPrizeDetailActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_prize.MyShippingAddressActivity
import com.welrovel.share_module.xpopup.XpopupShareModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrizeMedalTest {
    @Before
    fun server() = TestApp.startServer()

    /**
     * Clicks an entry view on the me tab by id; callers then take the started activity with
     * TestApp.follow.
     */
    private fun open(entry: Int) = MeKit.meTab().second.findViewById<View>(entry).performClick()

    @Test
    fun prizeIsClaimedWithAShippingAddress() {
        TestApp.login("13800000002")
        open(R.id.rl_myprize)
        val prizes = TestApp.follow(MyPrizeActivity::class.java)
        // The row count 1 is passed to MeKit.rows, and only that single row is inspected.
        val row = MeKit.rows(prizes.findViewById<RecyclerView>(R.id.Rv), 1)[0]
        assertEquals(listOf("舞蹈课程礼包", "冬季舞蹈秀", "领取奖品"),
            listOf(R.id.tv_rewardName, R.id.atv_competitionName, R.id.tv_state).map { MeKit.text(row, it) })
        row.findViewById<View>(R.id.rl_myreward).performClick()
        val detail = TestApp.follow(MyPrizeDetailActivity::class.java)
        val page = detail.window.decorView
        // The submit button is waited for before any tap, because the detail fills in after the
        // activity starts.
        MeKit.until("prize") { detail.findViewById<View>(R.id.tv_sumbit).visibility == View.VISIBLE }
        assertEquals("新增", MeKit.text(page, R.id.tv_mod))
        // Submitting before any address exists must be answered by a toast, and the detail stays
        // open.
        detail.findViewById<View>(R.id.tv_sumbit).performClick()
        assertEquals("请完善收货信息!!", MeKit.toast())

        detail.findViewById<View>(R.id.tv_mod).performClick()
        val address = TestApp.follow(MyShippingAddressActivity::class.java)
        assertEquals("乐乐爸爸", MeKit.text(address.window.decorView, R.id.tv_name))
        address.findViewById<EditText>(R.id.et_phone).setText("13800000002")
        address.findViewById<View>(R.id.tv_save).performClick()
        // A phone number alone is not enough: saving without a detailed address is refused with a
        // toast.
        assertEquals("请输入详细地址", MeKit.toast())
        address.findViewById<EditText>(R.id.et_address).setText("宁波市鄞州区天童南路1号")
        address.findViewById<View>(R.id.tv_save).performClick()
        // The address screen finishing marks a completed save. The still-open detail page is then
        // read back, and its mod label must have switched from the add label to the edit label.
        MeKit.until("saved") { address.isFinishing }
        assertEquals(listOf("乐乐爸爸 13800000002", "宁波市鄞州区天童南路1号", "修改"),
            listOf(R.id.tv_info, R.id.tv_address, R.id.tv_mod).map { MeKit.text(page, it) })

        TestApp.settle(1100) // the button takes one tap a second
        detail.findViewById<View>(R.id.tv_sumbit).performClick()
        MeKit.until("claimed") { detail.isFinishing }
        // Rows are read again from the same prize list, so the claimed state must appear without
        // reopening it.
        assertEquals("发货中", MeKit.text(MeKit.rows(prizes.findViewById(R.id.Rv), 1)[0], R.id.tv_state))
    }

    @Test
    fun medalsAreShownPageByPageAndShared() {
        TestApp.login("13800000001")
        open(R.id.rl_mymedal)
        val medals = TestApp.follow(MyMedalActivity::class.java)
        val pager = medals.findViewById<ViewPager>(R.id.viewpager)
        // This account is expected to have two medals, so the adapter count is awaited before any
        // page is read.
        MeKit.until("medals") { pager.adapter?.count == 2 }
        MeKit.frame()
        assertEquals("二等奖", MeKit.text(pager.getChildAt(0), R.id.atv_rank))
        // Child 0 and the adapter's current view must show the same rank, so a share uses the
        // medal that is visible.
        assertEquals("the page shared is the one on screen", "二等奖", MeKit.text((pager.adapter as MedalAdapter).getCurrentView()!!, R.id.atv_rank))
        assertTrue(MeKit.text(medals.window.decorView, R.id.tv_time).endsWith("获得该证书"))
        medals.findViewById<View>(R.id.tv_share).performClick()
        TestApp.popup<XpopupShareModel>(medals)
    }

    @Test
    fun withoutMedalsTheEmptyPageIsShown() {
        TestApp.login("13800000004")
        open(R.id.rl_mymedal)
        val medals = TestApp.follow(MyMedalActivity::class.java)
        // The empty page is recognised by its link view existing at all, since findViewById
        // returns null until that layout is present.
        MeKit.until("empty page") { medals.findViewById<View>(R.id.atv_go_to_talentshow) != null }
        assertFalse(medals.findViewById<View>(R.id.tv_share).isShown)
    }
}
