/*
 * Exercises the institution side of the app. It covers login and the session kept in the Config
 * preferences, finding students with area and category filters, paying coins to open a chat, the
 * profile and logout, managing students and grading a course, and recharging with its records.
 * Every activity is started through start, which records its controller so that tearDown can
 * pause, stop and destroy them newest first and then clear the preferences. follow waits for a
 * started intent to be queued and then builds that activity from it, so screens reached by clicks
 * run as real activities within the same test. Rows are clicked through row, which waits for a
 * bound view holder at the position.
 */
package com.welrovel.lanqingandroid.tenant

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.core.BasePopupView
import com.welrovel.basemodule.util.ActivityManager
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.home.Screens
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantChatDetailActivity
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantCourseManagerActivity
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantEvaluationActivity
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantLoginActivity
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantMainActivity
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantMoneyListActivity
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantOfficialStudentActivity
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantRechargeActivity
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantStudentsManageActivity
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.fragment.fragment_tenant_communication.TenantFindStudentFragment
import com.welrovel.lanqingandroid.tenant_app.xpopup.SouldChatXpopup
import com.welrovel.lanqingandroid.tenant_app.xpopup.XpopupTenantSingleFilter
import com.welrovel.lanqingandroid.ui.activity.MainActivity
import com.welrovel.lanqingandroid.ui.activity.SplashActivity
import com.welrovel.lanqingandroid.ui.activity.activity_chat.ConversationActivity
import com.welrovel.lanqingandroid.xpopup.XpopupCourseFilter
import io.rong.imlib.RongIMClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The institution side, entered from the me tab's "enter the institution" row. */
@RunWith(RobolectricTestRunner::class)
class TenantTest {
    /**
     * The getter is read on each use, so it returns the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Holds every controller created by start, in start order, for teardown.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @Before
    fun setUp() {
        TestApp.startServer()
        TestApp.agreed()
        // Clearing the activity stack and the Config preferences leaves no logged-in session from
        // an earlier test.
        ActivityManager.getInstance().activityStack?.clear() // a fresh process, no session
        SPUtils.getInstance("Config").clear()
    }

    /** SPUtils keeps its preferences across tests: leave no session or first-launch mark behind. */
    @After
    fun tearDown() {
        // Controllers are torn down newest first, so an activity goes before the one that started
        // it. runCatching lets the rest be destroyed when one controller's activity has already
        // finished or throws.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        SPUtils.getInstance("Config").clear()
        SPUtils.getInstance("First").clear()
    }

    /**
     * setup takes the activity through create, start and resume before returning it.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { controllers += it }.setup().get()

    private fun <T : Activity> follow(cls: Class<T>): T {
        // peek leaves the intent queued, so TestApp.started can still take it.
        TestApp.waitFor("${cls.simpleName} started") { shadowOf(app).peekNextStartedActivity() != null }
        // Unlike TestApp.follow, the activity built here is recorded for teardown.
        return start(cls, TestApp.started(cls))
    }

    /**
     * root must be an Activity or a View: any other type throws a ClassCastException, and a
     * missing id fails at the !!.
     */
    private fun click(root: Any, id: Int) = view(root, id).performClick()
    private fun view(root: Any, id: Int): View =
        (if (root is Activity) root.findViewById(id) else (root as View).findViewById<View>(id))!!
    private fun text(root: Any, id: Int) = (view(root, id) as TextView).text.toString()
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** Clicks view id inside the row at position once the list has laid it out. */
    private fun row(rv: RecyclerView, position: Int, id: Int) {
        // A position outside the laid-out area has no holder, so a row off screen must be scrolled
        // to first, as the short-screen test does.
        TestApp.waitFor("row $position") { rv.findViewHolderForAdapterPosition(position) != null }
        click(rv.findViewHolderForAdapterPosition(position)!!.itemView, id)
    }

    /**
     * Only decor-view children that are showing popups count, so a dismissed popup that is still
     * attached is left out.
     */
    private fun popups(a: Activity) = (a.window.decorView as ViewGroup).let { d -> (0 until d.childCount).map { d.getChildAt(it) } }
        .filterIsInstance<BasePopupView>().filter { it.isShow }

    private fun login(activity: TenantLoginActivity, user: String, password: String) {
        (view(activity, R.id.ed_username) as EditText).setText(user)
        (view(activity, R.id.ed_password) as EditText).setText(password)
        click(activity, R.id.ll_login)
    }

    private fun loggedIn(user: String = "xingchen", password: String = "xc123456"): TenantMainActivity {
        // Logs in from a new login page and returns the main page that the login starts.
        login(start(TenantLoginActivity::class.java), user, password)
        return follow(TenantMainActivity::class.java)
    }

    private fun tab(main: TenantMainActivity, index: Int): Fragment {
        // Index 0 clicks the communication tab and any other index clicks the me tab. The fragment
        // is then looked up as tab0 or tab1 to match, since the tag is built from the index.
        click(main, if (index == 0) R.id.tv_tab_communication else R.id.tv_tab_me)
        return main.supportFragmentManager.findFragmentByTag("tab$index")!!
    }

    private fun findStudents(main: TenantMainActivity): TenantFindStudentFragment {
        val communication = tab(main, 0)
        // Page 1 of the communication pager holds the find-student list.
        communication.requireView().findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        return communication.childFragmentManager.fragments.filterIsInstance<TenantFindStudentFragment>().single()
    }

    private fun students(find: TenantFindStudentFragment) = find.requireView().findViewById<RecyclerView>(R.id.Rv)

    @Test
    fun loginFromMeTabOpensInstitutionSideAndRestartReturnsThere() {
        // Login is entered from the user app. Afterwards the user app's page finishes, and the
        // session stored in Config makes a later splash start go straight to the institution main
        // page.
        val main = start(MainActivity::class.java)
        click(main, R.id.tv_tab_me)
        // The user app's me tab is tagged tab4.
        click(main.supportFragmentManager.findFragmentByTag("tab4")!!.requireView(), R.id.ll_goto_tenant)
        login(follow(TenantLoginActivity::class.java), "xingchen", "xc123456")
        follow(TenantMainActivity::class.java)
        // type 1 marks the institution session, and the stored id s1 is also the chat client's
        // current user.
        assertEquals("1", SPUtils.getInstance("Config").getString("type"))
        assertEquals("s1", SPUtils.getInstance("Config").getString("id"))
        assertTrue(main.isFinishing)
        assertEquals("s1", RongIMClient.getInstance().currentUserId)

        start(SplashActivity::class.java)
        TestApp.started(TenantMainActivity::class.java)
    }

    @Test
    fun loginRefusesEmptyFieldsAndWrongPassword() {
        // Empty fields are refused locally, user name first and then password. A wrong password
        // gets the server's message, and no institution session type is stored.
        val activity = start(TenantLoginActivity::class.java)
        login(activity, "", "")
        assertEquals("请输入用户名", toast())
        login(activity, "xingchen", "")
        assertEquals("请输入密码", toast())
        login(activity, "xingchen", "wrong")
        // The server's answer arrives asynchronously, so the test waits for its message.
        TestApp.waitFor("server message") { toast() == "账号或密码错误" }
        assertFalse(activity.isFinishing)
        assertFalse(SPUtils.getInstance("Config").getString("type") == "1")
    }

    @Test
    fun findStudentsByAreaAndCategoryPayToChatThenSeeDetail() {
        Screens.locateInNingbo() // the start's location fix: one student lives 10.3 km away
        // Location permissions are granted so that the user app started next can read its location
        // before the institution login.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        start(MainActivity::class.java)
        val main = loggedIn()
        val find = findStudents(main)
        val rv = students(find)
        // Four students are listed before any filter.
        TestApp.waitFor("students") { (rv.adapter?.itemCount ?: 0) == 4 }
        row(TestApp.tapFor<XpopupTenantSingleFilter>(main, view(find.requireView(), R.id.ll_area)).findViewById(R.id.Rv), 1, R.id.ll_root) // 5KM以内
        // Three of the four remain within 5 km.
        TestApp.waitFor("within 5 km") { rv.adapter?.itemCount == 3 }
        val filter = TestApp.tapFor<XpopupCourseFilter>(main, view(find.requireView(), R.id.ll_course))
        row(filter.findViewById(R.id.Rv_course_right), 0, R.id.rl_filter) // 艺术 > 钢琴
        // The filters combine: area and category together leave one student.
        TestApp.waitFor("filtered") { rv.adapter?.itemCount == 1 }
        row(TestApp.tapFor<XpopupTenantSingleFilter>(main, view(find.requireView(), R.id.ll_area)).findViewById(R.id.Rv), 0, R.id.ll_root) // every area
        TestApp.waitFor("all areas") { (rv.adapter?.itemCount ?: 0) > 0 }
        assertEquals("the chosen category still holds", 1, rv.adapter?.itemCount)

        row(rv, 0, R.id.tv_chat)
        // The first chat tap on an unpaid student asks for coins in a popup instead of opening the
        // chat.
        TestApp.waitFor("coin popup") { popups(main).any { it is SouldChatXpopup } }
        // The chat loading spinner must be hidden once the popup shows.
        assertEquals(View.INVISIBLE, view(find.requireView(), R.id.spin_chat).visibility)
        val popup = popups(main).filterIsInstance<SouldChatXpopup>().single()
        // The popup shows a price of 50 coins and a remaining balance of 900.
        assertEquals("50", text(popup, R.id.tv_requiredCoinNum))
        assertEquals("900", text(popup, R.id.tv_remainCoinNum))
        click(popup, R.id.tv_go_chat)
        val chat = follow(ConversationActivity::class.java)
        // The chat target travels in the intent's data URI as the targetId query parameter.
        assertEquals("u2", chat.intent.data?.getQueryParameter("targetId"))

        row(rv, 0, R.id.tv_chat) // now paid: straight to the chat
        TestApp.waitFor("chat again") { shadowOf(app).peekNextStartedActivity() != null }
        // A paid chat skips the popup.
        assertTrue(popups(main).none { it is SouldChatXpopup })
        // The second conversation intent is consumed here, so the follow below waits for the
        // detail page's intent instead of taking this one.
        shadowOf(app).nextStartedActivity

        click(chat, R.id.img_more)
        val detail = follow(TenantChatDetailActivity::class.java)
        TestApp.waitFor("student") { text(detail, R.id.tv_name) == "乐乐爸爸" }
    }

    @Test
    fun unlockingWithoutEnoughCoinsIsRefused() {
        // The account's coins cover only one chat, so the second payment is refused.
        val main = loggedIn("lanjing", "lj123456")
        val find = findStudents(main)
        val rv = students(find)
        TestApp.waitFor("students") { (rv.adapter?.itemCount ?: 0) == 4 }
        for (position in 0..1) { // 50 coins pay for the first student only
            row(rv, position, R.id.tv_chat)
            TestApp.waitFor("coin popup") { popups(main).any { it is SouldChatXpopup } }
            click(popups(main).filterIsInstance<SouldChatXpopup>().single(), R.id.tv_go_chat)
            // settle gives each payment's answer time to arrive before the next row is tapped.
            TestApp.settle(300)
        }
        TestApp.waitFor("refusal") { toast() == "余额不足" }
        // generateSequence drains every queued start until none is left, and exactly one must have
        // been queued.
        assertEquals(1, generateSequence { shadowOf(app).nextStartedActivity }.count())
    }

    @Test
    fun meShowsProfileAndLogoutReturnsToUserApp() {
        // Logout needs a second, confirming tap. It clears the token, finishes the institution
        // page and starts the user app's main page.
        val main = loggedIn()
        val me = tab(main, 1).requireView()
        TestApp.waitFor("profile") { text(me, R.id.tv_name) == "星辰艺术学校" }
        // toInt throws if the balance is not a whole number, which fails the test.
        assertTrue(text(me, R.id.tv_money).toInt() > 0)
        click(me, R.id.tv_logout)
        click(me, R.id.tv_btn)
        assertTrue(main.isFinishing)
        assertEquals("", SPUtils.getInstance("Config").getString("Token"))
        TestApp.started(MainActivity::class.java)
    }

    @Test
    fun manageStudentsAndEvaluateACourse() {
        // Walks from the me tab through a formal student to a running course and grades it with
        // the fifth choice. It then checks that both the course and the student's list of ended
        // courses pick up the grade.
        val main = loggedIn()
        click(tab(main, 1).requireView(), R.id.ll_student_manager)
        val manage = follow(TenantStudentsManageActivity::class.java)
        // A formal-student count of 2 is the sign that the counts have loaded.
        TestApp.waitFor("counts") { text(manage, R.id.tv_formalStudentNum) == "2" }
        // The formal list is the fragment whose type argument is 0.
        val official = manage.supportFragmentManager.fragments.first { it.arguments?.getInt("type") == 0 }
        TestApp.waitFor("official list") { official.view?.findViewById<RecyclerView>(R.id.Rv)?.adapter?.itemCount ?: 0 > 0 }
        row(official.requireView().findViewById(R.id.Rv), 0, R.id.rl_official)
        val student = follow(TenantOfficialStudentActivity::class.java)
        TestApp.waitFor("student") { text(student, R.id.tv_name) == "小明妈妈" }
        row(student.findViewById(R.id.Rv_doing), 0, R.id.ll_courseinfo)
        val course = follow(TenantCourseManagerActivity::class.java)
        TestApp.waitFor("course") { view(course, R.id.tv_complete).visibility == View.VISIBLE }
        click(course, R.id.tv_complete)
        val evaluation = follow(TenantEvaluationActivity::class.java)
        click(evaluation, R.id.tv_submit)
        // Submitting without a grade is refused locally, before any request.
        assertEquals("请选择评分", toast())
        // Row 4 is the fifth grade choice, which the reloaded course then shows.
        row(evaluation.findViewById(R.id.Rv), 4, R.id.tv_item)
        click(evaluation, R.id.tv_submit)
        TestApp.waitFor("evaluated") { evaluation.isFinishing }
        TestApp.waitFor("course reloaded") { text(course, R.id.tv_description) == "机构评价: 不及格" }
        // Once the course is evaluated, the complete button is hidden.
        assertEquals(View.INVISIBLE, view(course, R.id.tv_complete).visibility)
        val ended = student.findViewById<RecyclerView>(R.id.Rv_ending) // each ended course labelled with its own grade
        // Only rows with a bound holder are read, so the wait repeats until both ended rows are
        // laid out. Sorting makes the check independent of row order.
        val grades = { (0 until (ended.adapter?.itemCount ?: 0)).mapNotNull { ended.findViewHolderForAdapterPosition(it) }.map { text(it.itemView, R.id.tv_commentType) } }
        TestApp.waitFor("ended courses graded") { grades().sorted() == listOf("不及格", "成绩优异") }
    }

    @Test
    fun rechargeAsksForAnAmountThenPaysUnpaidAndShowsRecords() {
        // Row 4 selects 2000 with 200 extra. The payment is answered as cancelled, so the balance
        // must not change.
        val main = loggedIn("lanjing", "lj123456")
        click(tab(main, 1).requireView(), R.id.ll_recharge)
        val recharge = follow(TenantRechargeActivity::class.java)
        TestApp.waitFor("balance") { text(recharge, R.id.tv_currentMoney).isNotEmpty() }
        val balance = text(recharge, R.id.tv_currentMoney)
        click(recharge, R.id.ll_now_recharge)
        // Recharging before an amount is chosen is refused before any payment starts.
        assertEquals("请选择充值数量", toast())
        row(recharge.findViewById(R.id.Rv), 4, R.id.rl_money_item)
        assertEquals("2000", text(recharge, R.id.tv_rechargeMoney))
        assertEquals("200", text(recharge, R.id.tv_save_money))
        click(recharge, R.id.ll_now_recharge)
        TestApp.waitFor("payment answer") { toast() == "支付未完成：用户取消" }
        assertEquals(balance, text(recharge, R.id.tv_currentMoney))

        click(recharge, R.id.tv_record)
        val records = follow(TenantMoneyListActivity::class.java)
        // Returns 0 when the records fragment for this state, its view or its adapter does not
        // exist yet. State 0 lists recharges and state 1 lists spending.
        fun list(state: String) = records.supportFragmentManager.fragments.firstOrNull { it.arguments?.getString("state") == state }
            ?.view?.findViewById<RecyclerView>(R.id.Rv)?.adapter?.itemCount ?: 0
        TestApp.waitFor("recharge records") { list("0") > 0 }
        // Moving the pager to page 1 creates the spending list.
        records.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        TestApp.waitFor("consume records") { list("1") > 0 }
        val spend = records.supportFragmentManager.fragments.first { it.arguments?.getString("state") == "1" }.requireView().findViewById<RecyclerView>(R.id.Rv)
        TestApp.waitFor("a spend") { spend.findViewHolderForAdapterPosition(0) != null }
        // The first spending record shows its amount with a minus sign.
        assertEquals("-50", text(spend.findViewHolderForAdapterPosition(0)!!.itemView, R.id.tv_balance))
    }

    /** On a short screen the amounts below the fold are bound only when scrolled to. */
    @Test
    @Config(qualifiers = "h360dp")
    fun onAShortScreenTheTappedAmountIsTheOneHighlighted() {
        // At h360dp, row 6 lies below the fold, so it is scrolled into view before it is tapped.
        click(tab(loggedIn("lanjing", "lj123456"), 1).requireView(), R.id.ll_recharge)
        val recharge = follow(TenantRechargeActivity::class.java)
        val rv = recharge.findViewById<RecyclerView>(R.id.Rv)
        row(rv, 0, R.id.rl_money_item)
        // Tapping row 0 first selects 100, so the later check shows that the selection moved to
        // row 6.
        assertEquals("100", text(recharge, R.id.tv_rechargeMoney))
        rv.scrollToPosition(6)
        row(rv, 6, R.id.rl_money_item)
        // The click may rebind the row, so its holder is fetched again after this wait rather than
        // reused.
        TestApp.waitFor("rebound") { rv.findViewHolderForAdapterPosition(6) != null }
        val bottom = rv.findViewHolderForAdapterPosition(6)!!.itemView
        // The top amount and the row's own labels are read together after the tap on row 6.
        assertEquals(listOf("10000", "1000", "赠200"), listOf(text(recharge, R.id.tv_rechargeMoney), text(bottom, R.id.tv_recharge_money), text(bottom, R.id.tv_present_money)))
        assertEquals(View.VISIBLE, view(bottom, R.id.tv_present_money).visibility)
        // createdFromResId names the drawable the background was made from, and the red one marks
        // the highlighted row.
        assertEquals(R.drawable.tenant_moeny_red, shadowOf(view(bottom, R.id.rl_money_item).background).createdFromResId)
    }
}
