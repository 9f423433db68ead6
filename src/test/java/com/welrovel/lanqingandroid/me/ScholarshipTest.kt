/*
 * Covers the scholarship screen for the account logged in during setUp: its totals, the two tabs
 * of account lists, applying for a scholarship and the detail of an applied one, plus the withdraw
 * rule popup. The list helper selects a tab, then picks that tab's fragment by position among the
 * MyScholarshipAccountFragment instances. It therefore relies on the fragment manager holding them
 * in tab order.
 */
package com.welrovel.lanqingandroid.me

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_scholarship.MyScholarshipActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_scholarship.WithDrawDetailActivity
import com.welrovel.lanqingandroid.ui.fragment.fragment_me.MyScholarshipAccountFragment
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupWithdrawRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScholarshipTest {
    @Before
    fun server() {
        TestApp.startServer()
        TestApp.login("13800000001")
    }

    private fun open(): MyScholarshipActivity {
        MeKit.meTab().second.findViewById<View>(R.id.ll_scholarship_login).performClick()
        return TestApp.follow(MyScholarshipActivity::class.java)
    }

    /**
     * Reads the three number views as text, in the order current amount, total earned, applied
     * amount.
     */
    private fun totals(page: MyScholarshipActivity) =
        listOf(R.id.ntv_currentScholarship, R.id.ntv_totalEarnScholarship, R.id.ntv_applyForScholarship).map { MeKit.text(page.window.decorView, it) }

    private fun list(page: MyScholarshipActivity, tab: Int): RecyclerView {
        page.findViewById<TabLayout>(R.id.tablayout).getTabAt(tab)!!.select()
        // requireView throws if the chosen fragment has no view yet.
        return page.supportFragmentManager.fragments.filterIsInstance<MyScholarshipAccountFragment>()[tab].requireView().findViewById(R.id.Rv)
    }

    @Test
    fun scholarshipIsAppliedForAndItsDetailShown() {
        val page = open()
        // Before applying, the applied total is 50; applying for the row worth 100 below raises it
        // to 50 + 100 = 150.
        MeKit.until("totals") { totals(page) == listOf("0", "0", "50") }
        val apply = MeKit.rows(list(page, 0), 1)[0]
        assertEquals(listOf("创意美术班", "100"), listOf(R.id.tv_name, R.id.tv_money).map { MeKit.text(apply, it) })
        apply.findViewById<View>(R.id.tv_apply).performClick()
        MeKit.until("totals after applying") { totals(page) == listOf("0", "0", "150") }
        // The count 0 checks that the apply tab is empty once its only row has been applied for.
        MeKit.rows(list(page, 0), 0)

        // The applied tab then holds two rows, both under review. The second one opens a detail
        // whose amount is 50.
        val applied = MeKit.rows(list(page, 1), 2)
        assertEquals(listOf("审核中", "审核中"), applied.map { MeKit.text(it, R.id.tv_type) })
        applied[1].findViewById<View>(R.id.rl_account).performClick()
        val detail = TestApp.follow(WithDrawDetailActivity::class.java)
        MeKit.until("detail") { MeKit.text(detail.window.decorView, R.id.tv_money) == "50" }
        assertEquals(listOf("支付宝 138****0001", "审核中", "青少年篮球 · 审核中", "到账时间"),
            listOf(R.id.tv_name, R.id.tv_content_money, R.id.tv_message, R.id.tv_custom_title).map { MeKit.text(detail.window.decorView, it) })
    }

    @Test
    fun withdrawRulePopupOpensAndCloses() {
        val page = open()
        page.findViewById<View>(R.id.tv_rule).performClick()
        val rule = TestApp.popup<XpopupWithdrawRule>(page)
        // The confirm button alone closes the rule popup.
        rule.findViewById<View>(R.id.tv_know).performClick()
        assertFalse(rule.isShow)
    }
}
