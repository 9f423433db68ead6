/*
 * Counts a positive number up from zero over one second, then ends on the exact input string.
 */
package com.welrovel.basemodule.widget.number

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.math.BigDecimal

/**
 * Shows a number by counting up to it; text that is not a number is shown as it is.
 */
class NumberRunningTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    fun setContent(content: String) {
        val target = content.toBigDecimalOrNull()
        // Zero and negative numbers are also shown at once, without counting.
        if (target == null || target.signum() <= 0) {
            text = content
            return
        }
        // Each frame keeps the input's decimals, rounded down. For "12.50" at fraction 0.5, the
        // frame shows 6.25.
        val scale = target.scale().coerceAtLeast(0)
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            addUpdateListener {
                // The last frame shows the original string, so rounding never leaves the count
                // short.
                text = if (it.animatedFraction >= 1f) content
                else target.multiply(BigDecimal(it.animatedFraction.toDouble())).setScale(scale, BigDecimal.ROUND_DOWN).toPlainString()
            }
        }.start()
    }
}
