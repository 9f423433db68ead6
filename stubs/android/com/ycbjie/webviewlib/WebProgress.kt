// Stand-in for ycbjie WebProgress: a thin horizontal bar showing page progress in a two-colour gradient.
package com.ycbjie.webviewlib

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar

class WebProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    init {
        max = 100
    }

    fun setColor(startColor: Int, endColor: Int) {
        val gradient = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor))
        progressDrawable = ClipDrawable(gradient, Gravity.START, ClipDrawable.HORIZONTAL)
    }

    fun setWebProgress(newProgress: Int) {
        progress = newProgress
    }

    fun show() {
        progress = 0
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
