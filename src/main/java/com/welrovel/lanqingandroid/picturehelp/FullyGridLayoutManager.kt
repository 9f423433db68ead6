package com.welrovel.lanqingandroid.picturehelp

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid that measures all its rows, so it can sit inside a scrolling page.
 */
class FullyGridLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean)
    : GridLayoutManager(context, spanCount, orientation, reverseLayout) {
    override fun isAutoMeasureEnabled() = true
}
