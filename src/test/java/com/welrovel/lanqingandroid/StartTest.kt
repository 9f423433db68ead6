package com.welrovel.lanqingandroid

import android.view.KeyEvent
import android.view.ViewGroup
import com.lxj.xpopup.core.BasePopupView
import com.welrovel.lanqingandroid.ui.activity.SplashActivity
import com.welrovel.lanqingandroid.xpopup.XpopupAuthorization
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun server() = TestApp.startServer()

    private fun popups(activity: android.app.Activity): List<BasePopupView> {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<BasePopupView>()
    }

    @Test
    fun firstLaunchShowsPrivacyPopupThatBackDoesNotLeave() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(popups(splash).single() is XpopupAuthorization)
        splash.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(splash.isFinishing)
        assertTrue(popups(splash).single().isShow)
    }
}
