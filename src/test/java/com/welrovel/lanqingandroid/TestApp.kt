package com.welrovel.lanqingandroid

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.welrovel.server.StubServer
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Test helpers: the server stand-in on loopback with the app's server setting pointed at it, and
 * waiting on the main looper while requests run on io threads.
 */
object TestApp {
    fun startServer() {
        StubServer.start()
        SPUtils.getInstance("Setting").put("baseUrl", StubServer.baseUrl())
    }

    /** Marks the first launch as done, as the privacy popup's "agree" does. */
    fun agreed() = com.welrovel.login_module.util.LoginHelpUtil.setFirstIn()

    /** Lets the main looper run for a while, so answers that are on their way arrive. */
    fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    fun waitFor(what: String = "condition", timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }
}
