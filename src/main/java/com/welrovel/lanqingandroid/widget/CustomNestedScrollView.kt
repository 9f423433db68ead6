/*
 * Forwards NestedScrollView's scroll position changes to a single listener set through
 * setCallbacks; setting another replaces the first, and with none set only the base class handles
 * the change.
 */
package com.welrovel.lanqingandroid.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView that reports each scroll change to its Callbacks.
 */
class CustomNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NestedScrollView(context, attrs) {
    interface Callbacks {
        fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int)
    }

    private var callbacks: Callbacks? = null

    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        callbacks?.onScrollChanged(l, t, oldl, oldt)
    }
}
