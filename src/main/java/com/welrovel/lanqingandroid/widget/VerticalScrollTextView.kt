/*
 * Cycles through a list of strings on the view's own message queue: next shows lines[index %
 * size], advances index and reposts itself while playing is set.
 */
package com.welrovel.lanqingandroid.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows its lines one after another, a new one every 3 seconds while playing.
 */
class VerticalScrollTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var lines: List<String> = emptyList()
    private var index = 0
    private var playing = false
    private val next = object : Runnable {
        override fun run() {
            if (lines.isEmpty()) return
            text = lines[index % lines.size]
            index++
            if (playing) postDelayed(this, 3000)
        }
    }

    fun setDataSource(list: List<String>) {
        lines = list
        index = 0
        removeCallbacks(next)
        next.run()
    }

    fun startPlay() {
        if (playing) return
        playing = true
        postDelayed(next, 3000)
    }

    fun stopPlay() {
        playing = false
        removeCallbacks(next)
    }
}
