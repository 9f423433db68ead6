/*
 * Exercises profile editing for one account, which every test logs in during setUp. The main test
 * edits the nickname and intro in their own activities and the sex, birthday and area through
 * bottom popups. It then checks that the profile page, the me tab and a freshly built profile
 * activity all show the saved values. The avatar tests fake the picture selector's activity result
 * through pickAvatar, which must run on an already created InfoActivity and returns it for further
 * steps. They check that the uploaded image address is stored, or that the upload's progress
 * dialog closes even when the session has expired.
 */
package com.welrovel.lanqingandroid.me

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_info.InfoActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_info.ModInfoNameActivity
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_info.ModIntroActivity
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.XpopupSelectAddressWheel
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.XpopupSelectBirthday
import com.welrovel.lanqingandroid.xpopup.xpopup_common.XpopupSelectSex
import com.zyyoona7.picker.DatePickerView
import com.zyyoona7.picker.OptionsPickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @Before
    fun server() {
        TestApp.startServer()
        TestApp.login("13800000004")
    }

    /**
     * Waits for the content view to become visible and checks the preset nickname, so a test
     * starts from the known unedited profile; it returns its argument for chaining.
     */
    private fun loaded(info: InfoActivity): InfoActivity {
        MeKit.until("profile") { info.findViewById<View>(R.id.content_view).visibility == View.VISIBLE }
        assertEquals("豆豆妈", MeKit.text(info.window.decorView, R.id.tv_name))
        return info
    }

    @Test
    fun editedNameIntroSexBirthdayAndAreaAreSavedAndShownOnTheTab() {
        val (_, me) = MeKit.meTab()
        me.findViewById<View>(R.id.ll_edit_user).performClick()
        val info = loaded(TestApp.follow(InfoActivity::class.java))
        val page = info.window.decorView

        info.findViewById<View>(R.id.rl_nikename).performClick()
        val name = TestApp.follow(ModInfoNameActivity::class.java)
        assertEquals("豆豆妈", name.findViewById<EditText>(R.id.et_name).text.toString())
        name.findViewById<EditText>(R.id.et_name).setText("豆豆的妈妈")
        name.findViewById<View>(R.id.tv_mod).performClick()
        // Saving a non-empty nickname finishes the name screen immediately, with no wait for the
        // server.
        assertTrue(name.isFinishing)
        info.findViewById<View>(R.id.rl_introduce).performClick()
        val intro = TestApp.follow(ModIntroActivity::class.java)
        intro.findViewById<EditText>(R.id.et_intro).setText("爱画画的一家")
        intro.findViewById<View>(R.id.tv_mod).performClick()

        info.findViewById<View>(R.id.rl_sex).performClick()
        TestApp.popup<XpopupSelectSex>(info).findViewById<View>(R.id.tv_boy).performClick()
        info.findViewById<View>(R.id.rl_birthday).performClick()
        TestApp.popup<XpopupSelectBirthday>(info).run {
            findViewById<DatePickerView>(R.id.date_picker).run {
                // Year positions count from 1900, so 2014 - 1900 = 114 selects 2014. Month
                // position 2 and day position 7 are zero-based, giving March 8, which the
                // assertion below expects as 2014年3月8日.
                yearWv.selectedItemPosition = 2014 - 1900
                monthWv.selectedItemPosition = 2
                dayWv.selectedItemPosition = 7
            }
            findViewById<View>(R.id.tv_confirm).performClick()
        }
        info.findViewById<View>(R.id.rl_address).performClick()
        TestApp.popup<XpopupSelectAddressWheel>(info).run {
            findViewById<OptionsPickerView<*>>(R.id.optionPickerView).run {
                // Province position 2 and city position 1 must come out as the area string
                // asserted below.
                options1Wv.selectedItemPosition = 2
                options2Wv.selectedItemPosition = 1
            }
            findViewById<View>(R.id.tv_confirm).performClick()
        }
        assertEquals(listOf("豆豆的妈妈", "爱画画的一家", "男", "2014年3月8日", "浙江省-宁波市"),
            listOf(R.id.tv_name, R.id.tv_introduce, R.id.tv_sex, R.id.tv_birthday, R.id.tv_address).map { MeKit.text(page, it) })
        // Every popup opened above must have closed itself after its confirm tap.
        assertTrue(TestApp.popups(info).none { it.isShow })

        info.findViewById<View>(R.id.tv_finish).performClick()
        MeKit.until("saved") { info.isFinishing }
        // The me tab taken at the start must show the new nickname without being rebuilt.
        assertEquals("豆豆的妈妈", MeKit.text(me, R.id.tv_nickName))
        // A second activity built directly loads the profile anew, so matching values show they
        // were saved and not only kept on screen. loaded2 is used because loaded would expect the
        // old preset nickname.
        val again = loaded2(Robolectric.buildActivity(InfoActivity::class.java).setup().get())
        assertEquals(listOf("豆豆的妈妈", "爱画画的一家", "男", "2014年3月8日", "浙江省-宁波市"),
            listOf(R.id.tv_name, R.id.tv_introduce, R.id.tv_sex, R.id.tv_birthday, R.id.tv_address).map { MeKit.text(again.window.decorView, it) })
    }

    /**
     * Unlike loaded, this waits only for any non-empty nickname and asserts no particular value.
     */
    private fun loaded2(info: InfoActivity) = info.also {
        MeKit.until("profile") { MeKit.text(it.window.decorView, R.id.tv_name).isNotEmpty() }
    }

    @Test
    fun pickedAvatarIsUploadedAndSaved() {
        val info = pickAvatar(loaded(Robolectric.buildActivity(InfoActivity::class.java).setup().get()))
        info.findViewById<View>(R.id.tv_finish).performClick()
        MeKit.until("saved") { info.isFinishing }
        // After the save, the avatar address is read from the Config preferences under headimgurl.
        // The pattern demands a hexadecimal file name ending in .png.
        val icon = SPUtils.getInstance("Config").getString("headimgurl")
        assertTrue(icon, icon.matches(Regex("https://video\\.media-host\\.example/vod/[0-9a-f]+\\.png")))
    }

    /** An expired session loads no profile, but the upload itself still goes through and ends its wait. */
    @Test
    fun avatarUploadEndsItsWaitWhenTheProfileDidNotLoad() {
        // An unknown token is stored in Config before the activity is built. The content view is
        // still expected to become visible even though the profile is refused.
        SPUtils.getInstance("Config").put("Token", "expired-session-token")
        val info = Robolectric.buildActivity(InfoActivity::class.java).setup().get()
        MeKit.until("profile refused") { info.findViewById<View>(R.id.content_view).visibility == View.VISIBLE }
        pickAvatar(info)
        // The latest dialog is the progress dialog opened in pickAvatar, so its closing shows that
        // the upload finished on its own.
        MeKit.until("upload ended") { !ShadowDialog.getLatestDialog().isShowing }
    }

    private fun pickAvatar(info: InfoActivity): InfoActivity {
        // Settles first, then expects tapping the head view to start the selector activity for a
        // result with request code 188.
        TestApp.settle(200)
        info.findViewById<View>(R.id.ll_head).performClick()
        val pick = shadowOf(info).nextStartedActivityForResult
        assertEquals(188, pick.requestCode)
        assertEquals("com.luck.picture.lib.PictureSelectorWeChatStyleActivity", pick.intent.component!!.className)
        // Writes 2048 bytes, each the low byte of its index, and uses the file as both the path
        // and the crop path of the picked media.
        val picture = File(info.cacheDir, "crop.png").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val picked = PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { path = picture.path; cutPath = picture.path }))
        // Delivering the result must start the upload at once, which shows as a ProgressDialog
        // becoming the latest dialog.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, picked)
        assertTrue(ShadowDialog.getLatestDialog() is ProgressDialog)
        TestApp.settle(200)
        return info
    }

    @Test
    fun emptyNicknameIsRefused() {
        // Built directly, with the current nickname passed as the nikeName extra, so it does not
        // go through the profile screen.
        val name = Robolectric.buildActivity(ModInfoNameActivity::class.java, Intent().putExtra("nikeName", "豆豆妈")).setup().get()
        name.findViewById<EditText>(R.id.et_name).setText("")
        name.findViewById<View>(R.id.tv_mod).performClick()
        assertEquals("昵称不能为空", MeKit.toast())
        assertFalse(name.isFinishing)
    }
}
