// Stand-in for Toasty: Android Toasts whose text sits on a colour telling its kind (success, warning, error, info, normal).
@file:Suppress("DEPRECATION")
package es.dmoral.toasty

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import android.widget.Toast

object Toasty {
    private var textSize = 16
    private var allowQueue = true
    private var last: Toast? = null

    fun success(context: Context, message: CharSequence, duration: Int) = make(context, message, duration, "#388E3C")
    fun warning(context: Context, message: CharSequence, duration: Int) = make(context, message, duration, "#FFA900")
    fun error(context: Context, message: CharSequence, duration: Int) = make(context, message, duration, "#D50000")
    fun info(context: Context, message: CharSequence, duration: Int) = make(context, message, duration, "#3F51B5")
    fun normal(context: Context, message: CharSequence, duration: Int) = make(context, message, duration, "#353A3E")

    private fun make(context: Context, message: CharSequence, duration: Int, colour: String): Toast {
        if (!allowQueue) last?.cancel()
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        return Toast.makeText(context, message, duration).apply {
            // Unlike Toasty, which puts an icon beside the text on a rounded frame, this stub
            // shows a plain TextView on a flat colour with no icon.
            view = TextView(context).apply {
                text = message
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, Toasty.textSize.toFloat())
                setBackgroundColor(Color.parseColor(colour))
                setPadding(padding, padding, padding, padding)
            }
            last = this
        }
    }

    class Config private constructor() {
        private var textSize = Toasty.textSize
        private var allowQueue = Toasty.allowQueue

        fun setTextSize(sizeInSp: Int) = apply { textSize = sizeInSp }
        /** false: a new Toasty cancels the one still showing. */
        fun allowQueue(allow: Boolean) = apply { allowQueue = allow }
        fun apply() {
            Toasty.textSize = textSize
            Toasty.allowQueue = allowQueue
        }

        companion object {
            fun getInstance() = Config()
        }
    }
}
