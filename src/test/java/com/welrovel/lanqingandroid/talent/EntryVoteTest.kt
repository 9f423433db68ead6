/*
 * Checks a talent show entry page and voting on it against the test server, with
 * Talent.freshProcess run in setUp after the server starts. votesLeft asks the API directly for
 * the logged-in account's available votes, so tests compare server counts before and after acting
 * through the UI. The entry tests cover links to the institution, teacher and other entries, a
 * successful vote, a vote before voting opens, an account that gets the no-ticket popup, and
 * asking for more votes than held. The last two tests open vote management and the account's own
 * entries from the me tab.
 */
package com.welrovel.lanqingandroid.talent

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.MainActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.TeacherDetailActivity
import com.welrovel.lanqingandroid.ui.activity.activity_organization.OrganizationDetailActivty
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.talentshow_module.adapter.TalentShowFallsModuleAdapter
import com.welrovel.talentshow_module.ui.activity.MyTalentShowModuleActivity
import com.welrovel.talentshow_module.ui.activity.PersonalTalentshowModuleActivity
import com.welrovel.talentshow_module.ui.fragment.MyTalentShowItemFragment
import com.welrovel.talentshow_module.xpopup.XpopupNoTicket
import com.welrovel.talentshow_module.xpopup.XpopupSelectTicket
import com.welrovel.talentshowmodule.R
import com.welrovel.vote_module.ui.activity.TicketDetail
import com.welrovel.vote_module.ui.activity.VoteManageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EntryVoteTest {
    @Before
    fun setUp() {
        TestApp.startServer()
        Talent.freshProcess()
    }

    /**
     * Reads the text of a TextView found by id in the activity.
     */
    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Blocks on the first emission of the vote manager request, so the count comes from the server
     * and not from any screen.
     */
    private fun votesLeft() = RetrofitManager.apiService.voteManager().blockingFirst().data.currentAvailableVotes

    @Test
    fun entryShowsRankAndLinksToItsInstitutionAndTeacher() {
        // Entry w1 of show ts1 is expected at rank 1 with 56 votes and with its institution and
        // teacher section shown.
        val a = Talent.entry("ts1", "w1")
        assertEquals("第1号选手", text(a, R.id.tv_no))
        assertEquals("1", text(a, R.id.atv_rank))
        assertEquals("56", text(a, R.id.atv_ticket))
        assertTrue(a.findViewById<View>(R.id.ll_ot).isShown)
        val links = a.findViewById<RecyclerView>(R.id.Rv_ot)
        Talent.tap(Talent.item(links, 0))
        // The first link row opens the institution and the second the teacher, each receiving its
        // id as an extra.
        assertEquals("s1", TestApp.started(OrganizationDetailActivty::class.java).getStringExtra("ORGANIZATION"))
        Talent.tap(Talent.item(links, 1))
        assertEquals("t1", TestApp.started(TeacherDetailActivity::class.java).getStringExtra("TEACHER"))
        Talent.tap(Talent.item(a.findViewById(R.id.mRv_other), 0))
        assertEquals("w2", TestApp.started(PersonalTalentshowModuleActivity::class.java).getStringExtra("compositionId"))
    }

    @Test
    fun voteSpendsTicketsOnTheEntry() {
        TestApp.login("13800000001")
        val before = votesLeft()
        val a = Talent.entry("ts2", "w3")
        val votes = text(a, R.id.atv_ticket).toInt()
        Talent.tap(a.findViewById(R.id.tv_vote))
        val pick = TestApp.popup<XpopupSelectTicket>(a)
        // Tapping the first preset in the ticket list fills the count field with 10.
        Talent.tap(Talent.item(pick.findViewById(R.id.Rv_select_ticket), 0, R.id.atv_ticket_num))
        assertEquals("10", pick.findViewById<TextView>(R.id.atv_ticket_num).text.toString())
        Talent.tap(pick.findViewById(R.id.atv_vote))
        TestApp.waitFor("vote") { !pick.isShow }
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast())
        // If the entry showed v votes, its label must become v + 10, and the account's available
        // votes on the server must fall by exactly 10.
        TestApp.waitFor("new count") { text(a, R.id.atv_ticket) == (votes + 10).toString() }
        assertEquals(before - 10, votesLeft())
    }

    @Test
    fun voteBeforeVotingOpensIsRefused() {
        TestApp.login("13800000001")
        val a = Talent.entry("ts1", "w1")
        Talent.tap(a.findViewById(R.id.tv_vote))
        // Show ts1 has not opened voting, so the tap only gives a toast and opens no popup.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("目前此活动还未开始投票"))
        assertTrue(TestApp.popups(a).isEmpty())
    }

    @Test
    fun noTicketsLeadsToVoteManagement() {
        // For this account, tapping vote goes straight to the no-ticket popup, whose confirm opens
        // vote management.
        TestApp.login("13800000004")
        val a = Talent.entry("ts2", "w3")
        Talent.tap(a.findViewById(R.id.tv_vote))
        val none = TestApp.popup<XpopupNoTicket>(a)
        Talent.tap(none.findViewById(R.id.tv_ok))
        assertFalse(none.isShow)
        TestApp.started(VoteManageActivity::class.java)
    }

    @Test
    fun moreVotesThanTicketsSendsNoVote() {
        TestApp.login("13800000003")
        val before = votesLeft()
        val a = Talent.entry("ts2", "w3")
        Talent.tap(a.findViewById(R.id.tv_vote))
        val pick = TestApp.popup<XpopupSelectTicket>(a)
        val list = pick.findViewById<RecyclerView>(R.id.Rv_select_ticket)
        // a preset above the tickets held cannot be picked
        Talent.tap(Talent.item(list, 0, R.id.atv_ticket_num))
        // Empty text shows the preset was not applied for this account.
        assertEquals("", pick.findViewById<TextView>(R.id.atv_ticket_num).text.toString())
        // Row 6 of the presets is tapped before a count is typed into the input field.
        Talent.tap(Talent.item(list, 6, R.id.atv_ticket_num))
        // Typing three more than the account holds, for example 8 when before is 5, must replace
        // the picker with the no-ticket popup.
        pick.findViewById<EditText>(R.id.et_input_ticket_num).setText((before + 3).toString())
        Talent.tap(pick.findViewById(R.id.atv_vote))
        TestApp.popup<XpopupNoTicket>(a)
        assertFalse(pick.isShow)
        TestApp.settle(500)
        // No toast at all and an unchanged server count show that no vote went through.
        assertEquals(0, ShadowToast.shownToastCount())
        assertEquals(before, votesLeft())
    }

    /**
     * Builds a new MainActivity and taps its me tab. The lanqingandroid R is written out in full
     * because this file imports the talent show module's R.
     */
    private fun meTab(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Talent.tap(main.findViewById(com.welrovel.lanqingandroid.R.id.tv_tab_me))
        return main
    }

    @Test
    fun ticketManagementShowsTicketsTasksAndFlow() {
        TestApp.login("13800000001")
        Talent.tap(meTab().findViewById(com.welrovel.lanqingandroid.R.id.ll_vote_login))
        val manage = TestApp.follow(VoteManageActivity::class.java)
        val tasks = manage.findViewById<RecyclerView>(R.id.Rv_daily_task)
        assertEquals("每日签到", (Talent.item(tasks, 0, R.id.atv_taskName) as TextView).text.toString())
        assertEquals(votesLeft().toString(), text(manage, R.id.atv_currentAvailableVotes))
        Talent.tap(manage.findViewById(R.id.tv_ticket_detail))
        val flow = TestApp.follow(TicketDetail::class.java)
        // The first page of 20 ticket flow items is fetched from the API, and its first item is
        // compared with the list's top row.
        val first = RetrofitManager.apiService.ticketFlowing(1, 20).blockingFirst().data[0]
        val row = Talent.item(flow.findViewById(R.id.Rv_ticket), 0)
        assertEquals(first.description, row.findViewById<TextView>(R.id.atv_description).text.toString())
        // A flowingType of 1 is shown with a plus sign and any other value with a minus, in front
        // of the ticket number.
        assertEquals((if (first.flowingType == 1) "+" else "-") + first.ticketNumber, row.findViewById<TextView>(R.id.atv_ticketNumber).text.toString())
    }

    @Test
    fun myEntriesListOngoingAndPastEntries() {
        TestApp.login("13800000001")
        Talent.tap(meTab().findViewById(com.welrovel.lanqingandroid.R.id.ll_talentshow_login))
        val mine = TestApp.follow(MyTalentShowModuleActivity::class.java)
        // Selects a pager page, settles, finds the fragment whose state argument matches, and
        // waits for its list to have items. Going by the assertions below, state 0 lists ongoing
        // entries and state 1 past ones.
        fun page(state: Int): RecyclerView {
            mine.findViewById<ViewPager>(R.id.viewpager).currentItem = state
            TestApp.settle(300)
            val f = mine.supportFragmentManager.fragments.filterIsInstance<MyTalentShowItemFragment>().first { it.requireArguments().getInt("state") == state }
            val rv = f.requireView().findViewById<RecyclerView>(R.id.Rv_talentshow)
            TestApp.waitFor("my entries $state") { rv.adapter!!.itemCount > 0 }
            return rv
        }
        // The order of ongoing entries is not checked, so the ids are compared as a set.
        assertEquals(setOf("w1", "w4"), (page(0).adapter as TalentShowFallsModuleAdapter).data.map { it.id }.toSet())
        val past = page(1)
        assertEquals(listOf("w6"), (past.adapter as TalentShowFallsModuleAdapter).data.map { it.id })
        Talent.tap(Talent.item(past, 0))
        assertEquals("w6", TestApp.started(PersonalTalentshowModuleActivity::class.java).getStringExtra("compositionId"))
    }
}
