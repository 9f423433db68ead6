// Stand-in for irozon Sneaker: lays a custom banner over the top of an activity's window or a given ViewGroup and hides it after a while.
package com.irozon.sneaker

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class Sneaker private constructor(private val host: ViewGroup) {
    /** The banner: it holds the custom view (and is the parent to inflate that view against). */
    val view = FrameLayout(host.context)
    private var autoHide = true
    private var duration = 3000
    private val hider = Runnable { hide() }

    fun autoHide(autoHide: Boolean) = apply { this.autoHide = autoHide }
    fun setDuration(millis: Int) = apply { duration = millis }

    fun sneakCustom(content: View): Sneaker {
        view.removeAllViews()
        view.addView(content)
        if (view.parent == null) host.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.removeCallbacks(hider)
        if (autoHide) view.postDelayed(hider, duration.toLong())
        return this
    }

    fun hide() {
        view.removeCallbacks(hider)
        (view.parent as? ViewGroup)?.removeView(view)
    }

    companion object {
        fun with(activity: Activity) = Sneaker(activity.window.decorView as ViewGroup)
        fun with(group: ViewGroup) = Sneaker(group)
    }
}
