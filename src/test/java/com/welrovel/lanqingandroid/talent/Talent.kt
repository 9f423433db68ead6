/*
 * Drives the talent-show screens under Robolectric the way a user would: it resets process-wide
 * singletons, taps views and drains the main looper, and walks from the main activity's talent tab
 * into a competition's detail and then into one entry. The navigation helpers build on each other,
 * so competition goes through talentTab and entry goes through competition. An entry test
 * therefore recreates the whole path from a new MainActivity. List rows are reached through item,
 * which forces a layout large enough for the row to get a bound view holder.
 */
package com.welrovel.lanqingandroid.talent

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BasePopupView
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.TestApp.follow
import com.welrovel.lanqingandroid.ui.activity.MainActivity
import com.welrovel.login_module.util.LoginHelpUtil
import com.welrovel.network_module.rx.RetrofitManager
import com.welrovel.server.StubServer
import com.welrovel.talentshow_module.adapter.TalentShowCompetitionModuleAdapter
import com.welrovel.talentshow_module.adapter.TalentShowFallsCompetitionModuleAdapter
import com.welrovel.talentshow_module.ui.activity.PersonalTalentshowModuleActivity
import com.welrovel.talentshow_module.ui.activity.TalentshowCompetitionDetailModuleActivity
import com.welrovel.talentshow_module.ui.fragment.TalentShowCompetitionModuleFragment
import com.welrovel.talentshowmodule.R
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Helpers of the talent-show tests. */
object Talent {

    /** A new process for this test's application: the app's singletons (award store, router) start again. */
    fun freshProcess() {
        // Each named class keeps its singleton in a static mInstance field. Nulling that field
        // makes the next access build a new instance, so award data from an earlier test cannot
        // hide this test's popup. A class or field missing under that name throws and fails the
        // test.
        listOf("com.welrovel.talentshow_module.room.database.AppDataBase", "com.welrovel.talentshow_module.room.database.AwardListDataSourse",
            "com.welrovel.talentshow_module.room.database.AwardListRepository").forEach {
            Class.forName(it).getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        }
        // Clearing hasInit lets the init call below run again for the current Robolectric
        // application, instead of stopping on the flag left by a previous test.
        Class.forName("com.alibaba.android.arouter.launcher.ARouter").getDeclaredField("hasInit").apply { isAccessible = true }.set(null, false)
        com.alibaba.android.arouter.launcher.ARouter.init(RuntimeEnvironment.getApplication())
    }

    fun tap(v: View) {
        v.performClick()
        // Idling the main looper runs whatever the click posted, so callers can assert on the
        // result as soon as tap returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The item view at [pos] of a list once it has that many items (or its child [id]), laid out. */
    fun item(rv: RecyclerView, pos: Int, id: Int = 0): View {
        // The item count must exceed pos: for example, pos 2 needs at least three items.
        TestApp.waitFor("item $pos") { (rv.adapter?.itemCount ?: 0) > pos }
        // An exact 720 by 8000 pixel layout binds view holders for every row that fits in that
        // height. A row further down has no holder, and the !! below throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 720, 8000)
        val v = rv.findViewHolderForAdapterPosition(pos)!!.itemView
        // An id of 0 returns the whole row view.
        return if (id == 0) v else v.findViewById(id)
    }

    fun talentTab(): Pair<MainActivity, Fragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main.findViewById(R.id.tv_tab_talent))
        // The talent tab's fragment is registered under tag tab2, and the !! fails the caller if
        // it is absent.
        return main to main.supportFragmentManager.findFragmentByTag("tab2")!!
    }

    /** A competition's detail, opened from its list on the talent tab. */
    fun competition(id: String): TalentshowCompetitionDetailModuleActivity {
        val page = talentTab().second.childFragmentManager.fragments.filterIsInstance<TalentShowCompetitionModuleFragment>().single().requireView()
        val lists = listOf(R.id.Rv_ing, R.id.Rv_collect, R.id.Rv_past).map { page.findViewById<RecyclerView>(it) }
        // All three lists must hold data before the search below, because first only looks at what
        // the adapters already contain.
        TestApp.waitFor("competitions") { lists.all { it.adapter!!.itemCount > 0 } }
        // first throws if no list holds the id. The row index comes from the same adapter data, so
        // it matches the adapter position.
        val rv = lists.first { l -> (l.adapter as TalentShowCompetitionModuleAdapter).data.any { it.id == id } }
        tap(item(rv, (rv.adapter as TalentShowCompetitionModuleAdapter).data.indexOfFirst { it.id == id }))
        val detail = follow(TalentshowCompetitionDetailModuleActivity::class.java)
        // ll_bottom turning visible is taken as the sign that the detail has loaded.
        TestApp.waitFor("detail $id") { detail.findViewById<View>(R.id.ll_bottom).visibility == View.VISIBLE }
        return detail
    }

    /** An entry, opened from the entries of its competition's detail. */
    fun entry(competition: String, id: String): PersonalTalentshowModuleActivity {
        val rv = competition(competition).findViewById<RecyclerView>(R.id.Rv_talent)
        val data = (rv.adapter as TalentShowFallsCompetitionModuleAdapter).data
        TestApp.waitFor("entries") { data.any { it.id == id } }
        tap(item(rv, data.indexOfFirst { it.id == id }, R.id.cv_item))
        val a = follow(PersonalTalentshowModuleActivity::class.java)
        // The entry page is returned only when the ticket text is non-empty and the container is
        // shown.
        TestApp.waitFor("entry $id") { a.findViewById<TextView>(R.id.atv_ticket).text.isNotEmpty() && a.findViewById<View>(R.id.ll_container).isShown }
        return a
    }

    /**
     * nextStartedActivity removes the intent it returns, so this check consumes one queued start
     * if there is one.
     */
    fun nothingStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity == null
}
