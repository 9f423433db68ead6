/*
 * Checks the main app's talent tab against the data served by the test server. It covers the
 * winners popup and the competition lists, the competition home reached from the home page, a
 * competition's rules, prizes and entries, an ended competition that refuses sign-up, and the
 * square's ongoing and past pages. Every test passes through setUp, so it starts with a running
 * server and a reset award store and router. Navigation goes through the Talent helpers, which
 * click, idle the looper and then follow the started activity.
 */
package com.welrovel.lanqingandroid.talent

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.MainActivity
import com.welrovel.network_module.bean.talentshow_bean.PrizeBean
import com.welrovel.talentshow_module.adapter.TalentShowFallsCompetitionModuleAdapter
import com.welrovel.talentshow_module.adapter.TalentShowFallsModuleAdapter
import com.welrovel.talentshow_module.ui.activity.PersonalTalentshowModuleActivity
import com.welrovel.talentshow_module.ui.activity.PrizeDetailActivity
import com.welrovel.talentshow_module.ui.activity.TalentShowCompetitionActivity
import com.welrovel.talentshow_module.ui.activity.TalentshowCompetitionDetailModuleActivity
import com.welrovel.talentshow_module.ui.fragment.TalentShowCompetitionModuleFragment
import com.welrovel.talentshow_module.ui.fragment.TalentShowSquareItemModuleFragment
import com.welrovel.talentshow_module.ui.fragment.TalentshowSquareModuleFragment
import com.welrovel.talentshow_module.xpopup.XpopupTalentShowRule
import com.welrovel.talentshow_module.xpopup.XpopupWinnerListModule
import com.welrovel.talentshowmodule.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TalentTabTest {
    @Before
    fun setUp() {
        TestApp.startServer()
        Talent.freshProcess()
    }

    private fun rv(root: View, id: Int) = root.findViewById<RecyclerView>(id)

    /**
     * Within one test the award store written by the first start stays, which is why the second
     * talentTab shows no popup.
     */
    @Test
    fun tabShowsCompetitionsAndTheLatestWinnersOnlyOnce() {
        val (main, tab) = Talent.talentTab()
        val winners = TestApp.popup<XpopupWinnerListModule>(main)
        // first place sits in the middle of the podium
        assertEquals("乐乐爸爸", winners.findViewById<TextView>(R.id.tv_name2).text.toString())
        assertEquals("小明妈妈", winners.findViewById<TextView>(R.id.tv_name1).text.toString())
        val page = tab.childFragmentManager.fragments.filterIsInstance<TalentShowCompetitionModuleFragment>().single().requireView()
        // Each list's first row is read through item, which also waits for that list to have data.
        assertEquals("2026 少儿才艺大赛", Talent.item(rv(page, R.id.Rv_collect), 0, R.id.tv_name).let { (it as TextView).text.toString() })
        assertEquals("春季钢琴之星", (Talent.item(rv(page, R.id.Rv_ing), 0, R.id.tv_name) as TextView).text.toString())
        assertEquals("冬季舞蹈秀", (Talent.item(rv(page, R.id.Rv_past), 0, R.id.tv_name) as TextView).text.toString())

        // Tapping the detail image both dismisses the popup and opens the winning competition,
        // which is ts3 here.
        Talent.tap(winners.findViewById(R.id.img_detail))
        assertFalse(winners.isShow)
        assertEquals("ts3", TestApp.follow(TalentshowCompetitionDetailModuleActivity::class.java).intent.getStringExtra("talentShowId"))

        // the award is kept in the local store: the next start shows no popup
        val (again, _) = Talent.talentTab()
        // Waiting 1500 ms gives any popup from the second start time to show before the empty
        // check.
        TestApp.settle(1500)
        assertTrue(TestApp.popups(again).isEmpty())
    }

    @Test
    fun homeMoreOpensCompetitionHomeAndItsCompetition() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This row id lives in the app module's R, not in the talent-show R imported by this file,
        // so it is fully qualified.
        Talent.tap(main.findViewById(com.welrovel.lanqingandroid.R.id.ll_talentshow_more))
        val home = TestApp.follow(TalentShowCompetitionActivity::class.java)
        // Row 0 of the collect list on the competition home is competition ts1.
        Talent.tap(Talent.item(home.findViewById(R.id.Rv_collect), 0))
        assertEquals("ts1", TestApp.follow(TalentshowCompetitionDetailModuleActivity::class.java).intent.getStringExtra("talentShowId"))
    }

    @Test
    fun competitionDetailShowsRulePrizesAndEntries() {
        val detail = Talent.competition("ts1")
        // ts1 is open for sign-up, so the operation button offers to register and the countdown is
        // visible.
        assertEquals("立即报名", detail.findViewById<TextView>(R.id.atv_operation).text.toString())
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.tv_count_down).visibility)

        Talent.tap(detail.findViewById(R.id.ll_rule))
        val rule = TestApp.popup<XpopupTalentShowRule>(detail)
        assertTrue(rule.findViewById<TextView>(R.id.atv_rule).text.startsWith("上传一段才艺视频"))
        // Tapping tv_know must hide the rule popup again.
        Talent.tap(rule.findViewById(R.id.tv_know))
        assertFalse(rule.isShow)

        val prizes = detail.findViewById<RecyclerView>(R.id.Rv_prize)
        // A name hidden in its row gives null, which toString turns into the text null and fails
        // the comparison. The check therefore also proves that both names are shown.
        assertEquals(listOf("电子琴", "儿童平衡车"), (0..1).map { Talent.item(prizes, it).findViewById<TextView>(R.id.atv_name).takeIf { it.isShown }?.text.toString() })
        Talent.tap(Talent.item(prizes, 1))
        val prize = TestApp.follow(PrizeDetailActivity::class.java)
        // The prize page receives both the tapped position and the parcelled bean; the second
        // prize is position 1.
        assertEquals(1, prize.intent.getIntExtra("position", -1))
        assertEquals("儿童平衡车", prize.intent.getParcelableExtra<PrizeBean>("PrizeBean")!!.name)
        // The page joins the name with its count and formats the price with a currency sign.
        assertEquals("儿童平衡车 x2", prize.findViewById<TextView>(R.id.atv_name_num).text.toString())
        assertEquals("¥ 899", prize.findViewById<TextView>(R.id.atv_prize).text.toString())

        Talent.tap(detail.findViewById(R.id.tv_right)) // 参赛作品 collapses the header: the bar shows the competition's name
        // Starting from the back button's parent limits the lookup to the bar that holds the back
        // button.
        val title = (detail.findViewById<View>(R.id.img_back).parent as View).findViewById<TextView>(R.id.atv_name)
        // The title is shown only once the header has collapsed, so the test waits for that.
        TestApp.waitFor("collapsed title") { title.isShown }
        assertEquals("2026 少儿才艺大赛", title.text.toString())
        val entries = detail.findViewById<RecyclerView>(R.id.Rv_talent)
        TestApp.waitFor("entries") { entries.adapter!!.itemCount >= 2 }
        // Entry w1 is located by its id in the adapter data rather than by a fixed position.
        val w1 = Talent.item(entries, (entries.adapter as TalentShowFallsCompetitionModuleAdapter).data.indexOfFirst { it.id == "w1" })
        // no ranking before voting opens; the player keeps the number
        assertEquals("1号选手", w1.findViewById<TextView>(R.id.atv_number).text.toString())
        assertEquals("0", w1.findViewById<TextView>(R.id.atv_ranking).text.toString())
        Talent.tap(w1.findViewById(R.id.cv_item))
        assertEquals("w1", TestApp.follow(PersonalTalentshowModuleActivity::class.java).intent.getStringExtra("compositionId"))
    }

    @Test
    fun endedCompetitionCannotBeEntered() {
        // ts3 has ended. The operation button shows the ended text, the right tab offers the
        // winning works, and tapping the button starts no activity.
        val detail = Talent.competition("ts3")
        assertEquals("活动已结束", detail.findViewById<TextView>(R.id.atv_operation).text.toString())
        assertEquals("获奖作品", detail.findViewById<TextView>(R.id.tv_right).text.toString())
        Talent.tap(detail.findViewById(R.id.atv_operation))
        // Talent.tap has already idled the looper, so any start caused by the tap would be queued
        // by now.
        assertTrue(Talent.nothingStarted())
    }

    @Test
    fun squareListsEntriesOfOngoingAndOfPastCompetitions() {
        val (_, tab) = Talent.talentTab()
        // Page 1 of the tab's pager is the square. settle lets its fragment attach before the
        // lookup.
        tab.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        TestApp.settle(300)
        val square = tab.childFragmentManager.fragments.filterIsInstance<TalentshowSquareModuleFragment>().single()
        fun page(state: Int): RecyclerView {
            // Square pages are told apart by their state argument, 0 for ongoing and 1 for past,
            // as the assertions below show.
            val f = square.childFragmentManager.fragments.filterIsInstance<TalentShowSquareItemModuleFragment>().first { it.requireArguments().getInt("state") == state }
            val rv = f.requireView().findViewById<RecyclerView>(R.id.Rv_talentshow)
            TestApp.waitFor("square page $state") { rv.adapter!!.itemCount > 0 }
            return rv
        }
        val ongoing = (page(0).adapter as TalentShowFallsModuleAdapter).data
        assertTrue(ongoing.map { it.id }.containsAll(listOf("w1", "w2", "w3", "w4")))
        // The ongoing page must hold no entry from the competition that the tab lists as past.
        assertTrue(ongoing.none { it.activityName == "冬季舞蹈秀" })
        // Moving the inner pager to page 1 creates the past page, which page(1) then finds.
        square.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        TestApp.settle(300)
        val past = page(1)
        // Past entries come in a fixed order, w5 before w6.
        assertEquals(listOf("w5", "w6"), (past.adapter as TalentShowFallsModuleAdapter).data.map { it.id })
        // winners of a past competition wear their rank
        assertEquals(View.VISIBLE, Talent.item(past, 0, R.id.img_rank).visibility)
        Talent.tap(Talent.item(past, 0, R.id.cv_item))
        assertEquals("w5", TestApp.follow(PersonalTalentshowModuleActivity::class.java).intent.getStringExtra("compositionId"))
    }
}
