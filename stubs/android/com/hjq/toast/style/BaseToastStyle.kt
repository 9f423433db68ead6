// Stand-in for hjq BaseToastStyle: the look (colours, size, padding, corners) ToastUtils draws its text with.
package com.hjq.toast.style

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.TextView

/**
 * Builds the toast's TextView from the subclass's getters; text size is set in raw pixels, and the
 * start and top paddings are reused for end and bottom.
 */
abstract class BaseToastStyle(private val context: Context) {
    abstract fun getCornerRadius(): Int
    abstract fun getBackgroundColor(): Int
    abstract fun getTextColor(): Int
    abstract fun getTextSize(): Float
    abstract fun getPaddingStart(): Int
    abstract fun getPaddingTop(): Int
    abstract fun getZ(): Int

    protected fun dp2px(dp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
    protected fun sp2px(sp: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).toInt()

    internal fun createView(text: CharSequence): TextView {
        val view = TextView(context)
        view.text = text
        view.setTextColor(getTextColor())
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize())
        view.setPaddingRelative(getPaddingStart(), getPaddingTop(), getPaddingStart(), getPaddingTop())
        val shape = GradientDrawable()
        shape.setColor(getBackgroundColor())
        shape.cornerRadius = getCornerRadius().toFloat()
        view.background = shape
        view.z = getZ().toFloat()
        return view
    }
}
