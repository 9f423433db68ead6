/*
 * Sends feedback from the me tab as a logged-in user: non-empty text is submitted, a success toast
 * is awaited and the screen closes, while empty text is refused with a toast and the screen stays
 * open.
 */
package com.welrovel.lanqingandroid.me

import android.view.View
import android.widget.EditText
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.TestApp
import com.welrovel.lanqingandroid.ui.activity.activity_me.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @Before
    fun server() {
        TestApp.startServer()
        TestApp.login("13800000003")
    }

    private fun open(): FeedbackActivity {
        MeKit.meTab().second.findViewById<View>(R.id.rl_feedback).performClick()
        return TestApp.follow(FeedbackActivity::class.java)
    }

    @Test
    fun feedbackIsSentAndTheScreenCloses() {
        val feedback = open()
        feedback.findViewById<EditText>(R.id.et_address).setText("希望增加更多编程课程")
        feedback.findViewById<View>(R.id.ll_submit).performClick()
        MeKit.waitToast("反馈成功")
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun emptyFeedbackIsRefused() {
        val feedback = open()
        feedback.findViewById<EditText>(R.id.et_address).setText("")
        feedback.findViewById<View>(R.id.ll_submit).performClick()
        // The refusal toast is read right after the click without waiting, so it must be shown
        // synchronously with no request made.
        assertEquals("请输入内容", MeKit.toast())
        // Lets 300 ms pass so that a delayed finish would be caught by the next assertion.
        TestApp.settle(300)
        assertFalse(feedback.isFinishing)
    }
}
