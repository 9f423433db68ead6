/*
 * Signs up for competition ts1 through the upload page, in two ways. One test takes the full path
 * from a competition's detail and supplies a picture, an age, a text, an institution and a
 * teacher. The other opens the page directly through the router to check the order of validation
 * messages and the one-entry rule. A picture is supplied by answering the picker's started intent
 * with a PNG written to the app's files, and the age is set through the wheel popup. After a
 * successful upload, the server is queried directly through the app's Retrofit service to confirm
 * what was stored.
 */
package com.welrovel.lanqingandroid.talent

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.activity_talentshow.talentshow_upload.SelectOrganizationActivity
import com.welrovel.lanqingandroid.ui.activity.activity_talentshow.talentshow_upload.SelectTeacherActivity
import com.welrovel.lanqingandroid.ui.activity.activity_talentshow.talentshow_upload.TalentshowUpLoadActivity
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.XpopupSelectAgeWheel
import com.welrovel.network_module.rx.RetrofitManager
import com.zyyoona7.wheel.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UploadTest {
    @Before
    fun setUp() {
        TestApp.startServer()
        Talent.freshProcess()
    }

    private fun upload(): TalentshowUpLoadActivity {
        val up = TestApp.follow(TalentshowUpLoadActivity::class.java)
        // A filled-in competition name shows that the page has loaded the competition named by its
        // COMPETITION extra.
        TestApp.waitFor("upload page") { up.findViewById<TextView>(R.id.tv_talentShowName).text.isNotEmpty() }
        return up
    }

    private fun submit(up: Activity): String {
        Talent.tap(up.findViewById(R.id.tv_submit))
        // Validation messages appear during the tap's looper idle, so the latest toast read right
        // after the tap belongs to this submit.
        return ShadowToast.getTextOfLatestToast()
    }

    /** The picture picker opened from the add cell answers with one picture. */
    private fun pickPicture(up: Activity) {
        // While no picture is chosen, cell 0 of the grid is the add cell, and its fiv view opens
        // the picker.
        Talent.tap(Talent.item(up.findViewById(R.id.Rv), 0, R.id.fiv))
        // The picker's intent is taken from the start queue so that a result can be sent back for
        // it.
        val picker = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val file = File(up.filesDir, "work.png")
        // A 40 by 30 bitmap compressed to PNG gives the page a real image file to read.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Both path and androidQToPath point at the file, so the page finds it whichever field it
        // reads.
        val media = LocalMedia().apply { path = file.path; androidQToPath = file.path; mimeType = "image/png" }
        shadowOf(up).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
    }

    private fun pickAge(up: Activity) {
        Talent.tap(up.findViewById(R.id.ll_select_age))
        val wheel = TestApp.popup<XpopupSelectAgeWheel>(up)
        // Position 8 of the wheel shows as age 8 on the page, as the sign-up test checks.
        wheel.findViewById<WheelView<String>>(R.id.wheelView).setSelectedItemPosition(8)
        Talent.tap(wheel.findViewById(R.id.tv_confirm))
    }

    @Test
    fun signUpUploadsPictureWithInstitutionAndTeacher() {
        TestApp.login("13800000003")
        val detail = Talent.competition("ts1")
        Talent.tap(detail.findViewById(R.id.atv_operation))
        val up = upload()
        assertEquals("2026 少儿才艺大赛", up.findViewById<TextView>(R.id.tv_talentShowName).text.toString())
        assertEquals("ts1", up.intent.getStringExtra("COMPETITION"))
        pickPicture(up)
        pickAge(up)
        assertEquals("8", up.findViewById<TextView>(R.id.tv_age).text.toString())
        up.findViewById<EditText>(R.id.et_commit).setText("我的钢琴作品")

        Talent.tap(up.findViewById(R.id.img_select_organization))
        val stores = TestApp.follow(SelectOrganizationActivity::class.java)
        Talent.tap(Talent.item(stores.findViewById(R.id.Rv), 0))
        val teachers = TestApp.follow(SelectTeacherActivity::class.java)
        Talent.tap(Talent.item(teachers.findViewById(R.id.Rv), 0, R.id.ll_item))
        assertTrue(teachers.isFinishing && stores.isFinishing)
        assertTrue(up.findViewById<View>(R.id.ll_show_ot).isShown)
        assertEquals("星辰艺术学校", up.findViewById<TextView>(R.id.tv_organization_name).text.toString())
        assertEquals("李雅琴", up.findViewById<TextView>(R.id.tv_teacher_name).text.toString())

        Talent.tap(up.findViewById(R.id.tv_submit))
        // The page finishing marks a successful upload, and the upload is given up to 15 seconds.
        TestApp.waitFor("uploaded", 15000) { up.isFinishing }
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast())
        // Page 1 is read straight from the server with 20 items per page. single fails unless
        // exactly one work has this title.
        val work = RetrofitManager.apiService.compositionList("ts1", 1, 20).blockingFirst().data.single { it.title == "我的钢琴作品" }
        assertEquals("朵朵", work.nickName)
        // Index 1 of the extension views holds the teacher chosen for this sign-up.
        assertEquals("李雅琴", RetrofitManager.apiService.compositionDetail(work.id).blockingFirst().data.myCompositionExtensionViews[1].title)
    }

    @Test
    fun submitAsksForAgeTextAndPictureAndAllowsOneEntry() {
        TestApp.login("13800000001")
        // Opening the page by its router path with only the COMPETITION extra skips the detail
        // screen.
        ARouter.getInstance().build("/talentshow_upload/upload").withString("COMPETITION", "ts1").navigation()
        val up = upload()
        assertEquals("请选择年龄", submit(up))
        pickAge(up)
        assertEquals("请输入作品介绍", submit(up))
        up.findViewById<EditText>(R.id.et_commit).setText("再来一次")
        assertEquals("请添加视频或图片", submit(up))
        // a picture taken off the grid is not sent
        pickPicture(up)
        // After the delete no picture remains, so the same missing-picture message comes back.
        Talent.tap(Talent.item(up.findViewById(R.id.Rv), 0, R.id.iv_del))
        assertEquals("请添加视频或图片", submit(up))
        TestApp.settle(1000) // the picker does not open twice within a moment
        pickPicture(up)
        Talent.tap(up.findViewById(R.id.tv_submit))
        // The refusal comes from the server, so the test waits for it instead of reading the toast
        // right after the tap.
        TestApp.waitFor("refused") { ShadowToast.getTextOfLatestToast() == "您已参加该活动" }
        assertFalse(up.isFinishing)
    }
}
