/*
 * Reaches course, institution and teacher detail screens through their static startActivity calls
 * or through taps, waits for their data from the test server, and checks the rows, texts and
 * popups they show. The two private helpers open a detail screen from Screens.host and return it
 * only once its data has arrived, so a test can tap into it straight away. A tap that starts a
 * further screen is checked in one of two ways. Either Screens.follow opens that screen, or the
 * test reads the extra (COURSE, TEACHER or ORGANIZATION) from the intent that TestApp.started
 * returns.
 */
package com.welrovel.lanqingandroid.home

import android.app.Activity
import android.view.View
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.home.Screens.Companion.data
import com.welrovel.lanqingandroid.TestApp.popup
import com.welrovel.lanqingandroid.home.Screens.Companion.tapItem
import com.welrovel.lanqingandroid.home.Screens.Companion.text
import com.welrovel.lanqingandroid.ui.activity.activity_course.AllCourseActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.CourseDetailActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.MoreCommentActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.TeacherCourseActivity
import com.welrovel.lanqingandroid.ui.activity.activity_course.TeacherDetailActivity
import com.welrovel.lanqingandroid.ui.activity.activity_organization.AllTeachersActivity
import com.welrovel.lanqingandroid.ui.activity.activity_organization.OrganizationDetailActivty
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupReport
import com.welrovel.lanqingandroid.xpopup.xpopup_organization.XpopupOrganizationExpand
import com.welrovel.login_module.ui.activity.UserLoginModuleActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Institution and teacher pages, their full course and teacher lists and all comments. */
@RunWith(RobolectricTestRunner::class)
class InstitutionTest {
    /**
     * A new Screens per test, so its init clears the leftovers of earlier tests before this one
     * runs.
     */
    private val screens = Screens()

    @Before
    fun server() {
        TestApp.startServer()
        TestApp.agreed()
    }

    @After
    fun close() = screens.destroyAll()

    /**
     * Starts a course detail from the host screen. The visible bottom bar is taken as the sign
     * that the course has loaded.
     */
    private fun course(id: String): Activity {
        CourseDetailActivity.startActivity(id, screens.host)
        val d = screens.follow(CourseDetailActivity::class.java)
        TestApp.waitFor("course $id") { d.findViewById<View>(R.id.ll_bottom).visibility == View.VISIBLE }
        return d
    }

    /**
     * Returns only once the course list has rows, so any institution id passed here must have at
     * least one course.
     */
    private fun institution(id: String): Activity {
        OrganizationDetailActivty.startActivity(id, screens.host)
        val o = screens.follow(OrganizationDetailActivty::class.java)
        TestApp.waitFor("institution $id") { data(o.window.decorView, R.id.Rv_course).isNotEmpty() }
        return o
    }

    @Test
    fun institutionFromCourseShowsCoursesTeachersCommentsAndExtension() {
        // Course k1 links to its institution, which is expected to have two courses, two teachers
        // and one comment.
        course("k1").findViewById<View>(R.id.ll_go_organization_detail).performClick()
        val o = screens.follow(OrganizationDetailActivty::class.java)
        val root = o.window.decorView
        TestApp.waitFor("institution") { data(root, R.id.Rv_course).size == 2 }
        assertEquals("星辰艺术学校", text(root, R.id.tv_organization_name))
        assertEquals(2, data(root, R.id.Rv_recommendteacher).size)
        assertEquals(1, data(root, R.id.Rv_evaluate).size)
        assertEquals("浙江省宁波市海曙区中山西路100号", text(root, R.id.tv_address))
        TestApp.settle(300)
        o.findViewById<View>(R.id.ll_organization_expand).performClick()
        val extension = popup<XpopupOrganizationExpand>(o)
        assertEquals("09:00-21:00", text(extension, R.id.tv_businessHours))
        assertEquals(2, data(extension, R.id.Rv_tagNames).size)
    }

    @Test
    fun institutionListsAllItsCoursesAndTeachers() {
        val o = institution("s2")
        // The full course list of s2 holds two rows, and the second one starts k4.
        o.findViewById<View>(R.id.ll_more_course).performClick()
        val courses = screens.follow(AllCourseActivity::class.java)
        TestApp.waitFor("all courses") { data(courses.window.decorView, R.id.Rv).size == 2 }
        tapItem(courses.window.decorView, R.id.Rv, 1, R.id.ll_course)
        // The extra is read from the started intent, so the course detail itself is never opened.
        assertEquals("k4", TestApp.started(CourseDetailActivity::class.java).getStringExtra("COURSE"))
        // The institution screen stays alive under the course list, so its more-teacher entry can
        // still be tapped.
        o.findViewById<View>(R.id.ll_more_teacher).performClick()
        val teachers = screens.follow(AllTeachersActivity::class.java)
        TestApp.waitFor("all teachers") { data(teachers.window.decorView, R.id.Rv).size == 1 }
        tapItem(teachers.window.decorView, R.id.Rv, 0, R.id.ll_teacher)
        assertEquals("t3", TestApp.started(TeacherDetailActivity::class.java).getStringExtra("TEACHER"))
    }

    @Test
    fun institutionChatNeedsLoginThenOpensPrivateChat() {
        val o = institution("s1")
        // Without login the first tap starts the login screen. After login the same tap starts the
        // private chat.
        o.findViewById<View>(R.id.cv_chat).performClick()
        TestApp.started(UserLoginModuleActivity::class.java)
        TestApp.login("13800000001")
        o.findViewById<View>(R.id.cv_chat).performClick()
        // The chat is not opened. Its target and title are read from the query of the started
        // intent's data URI.
        val chat = shadowOf(screens.app).nextStartedActivity.data!!
        assertEquals("s1", chat.getQueryParameter("targetId"))
        assertEquals("星辰艺术学校", chat.getQueryParameter("title"))
    }

    @Test
    fun teacherFromCourseShowsDetailAndAllTheirCourses() {
        // Tapping the first recommended teacher of k1 opens that teacher's detail.
        tapItem(course("k1").window.decorView, R.id.Rv_RecommendTeacher, 0, R.id.ll_teacher)
        val t = screens.follow(TeacherDetailActivity::class.java)
        val root = t.window.decorView
        TestApp.waitFor("teacher") { text(root, R.id.tv_name) == "李雅琴" }
        assertEquals("35岁", text(root, R.id.tv_age))
        assertEquals(2, data(root, R.id.Rv_Tags).size)
        assertEquals(1, data(root, R.id.Rv_evaluate).size)
        t.findViewById<View>(R.id.tv_more_course).performClick()
        val list = screens.follow(TeacherCourseActivity::class.java)
        // No wait here: follow returns after open's 300 settle, by which time the one course row
        // is expected to be there.
        assertEquals(1, data(list.window.decorView, R.id.Rv_course).size)
        val rv = Screens.items(list.window.decorView, R.id.Rv_course)
        TestApp.waitFor("row") { rv.findViewHolderForAdapterPosition(0) != null }
        // This list reacts to a click on the whole row view rather than on a child view.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("k1", TestApp.started(CourseDetailActivity::class.java).getStringExtra("COURSE"))
    }

    @Test
    fun allCommentsOfCourseInstitutionAndTeacher() {
        // Opens the comment list from a course, an institution and a teacher in turn. All three
        // screens stay open until close().
        course("k1").findViewById<View>(R.id.ll_more_evaluate).performClick()
        val c = screens.follow(MoreCommentActivity::class.java)
        TestApp.waitFor("course comments") { data(c.window.decorView, R.id.Rv).size == 1 }
        // The report icon of the first comment opens the report popup.
        tapItem(c.window.decorView, R.id.Rv, 0, R.id.img_report)
        popup<XpopupReport>(c)
        institution("s2").findViewById<View>(R.id.ll_more_evaluate).performClick()
        val s = screens.follow(MoreCommentActivity::class.java)
        TestApp.waitFor("institution comments") { data(s.window.decorView, R.id.Rv).size == 1 }
        // Teacher t3 is started straight from the host. Its more entry is tapped as soon as follow
        // returns.
        TeacherDetailActivity.startActivity(screens.host, "t3")
        screens.follow(TeacherDetailActivity::class.java).findViewById<View>(R.id.ll_more).performClick()
        val t = screens.follow(MoreCommentActivity::class.java)
        TestApp.waitFor("teacher comments") { data(t.window.decorView, R.id.Rv).size == 1 }
        assertEquals("小明妈妈", text(t.window.decorView, R.id.tv_nickname))
    }
}
