/*
 * Runs the launch path as a Robolectric test that can also be started from main. start brings up
 * SplashActivity, then builds each activity the app starts in turn until none is left; the last
 * one is the screen reported and drawn to a PNG. main passes the returning choice through a system
 * property and maps the JUnit result to the exit code.
 */
package com.welrovel.lanqingandroid

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.welrovel.lanqingandroid.ui.activity.MainActivity
import com.welrovel.lanqingandroid.ui.activity.SplashActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as the launcher does (SplashActivity, through MyApplication) against the server
 * stand-in, follows the activities it opens, prints the screen reached and saves a screenshot.
 * With the argument "returning" the first launch counts as done (the privacy popup was agreed to).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchApp {
    @Test
    fun start() {
        TestApp.startServer()
        if (returning) TestApp.agreed()
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().visible().get()
        while (true) {
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: break
            // Expects an explicit intent with a component; the intent itself goes to
            // buildActivity, so the new activity sees its extras.
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, next).setup().visible().get()
        }
        // Lets answers from io threads reach the main looper before the screen is read.
        TestApp.settle(1500)
        // Names the first visible fragment of MainActivity; on any other screen the suffix is
        // empty.
        val tab = (activity as? MainActivity)?.let { " on tab " + it.supportFragmentManager.fragments.first { f -> f.isVisible }.javaClass.simpleName } ?: ""
        println("reached ${activity.javaClass.simpleName}$tab")
        save(activity.window.decorView, if (returning) "returning" else "first-launch")
    }

    private fun save(v: View, name: String) {
        val w = v.resources.displayMetrics.widthPixels
        val h = v.resources.displayMetrics.heightPixels
        // The decor view is measured and laid out at exactly the screen size: 360dp by 640dp at
        // xhdpi is 720 by 1280 pixels.
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, w, h)
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bmp))
        // The path is relative to the working directory, and the folder is created when missing.
        val f = File("target/screenshots/$name.png").apply { parentFile.mkdirs() }
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${f.absolutePath}")
    }

    // Read from a system property: the test runs in Robolectric's own class loader.
    private val returning = System.getProperty("launch.returning") == "true"

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("launch.returning", ("returning" in args).toString())
            val r = JUnitCore.runClasses(LaunchApp::class.java)
            r.failures.forEach { println(it.trace) }
            System.exit(if (r.wasSuccessful()) 0 else 1)
        }
    }
}
