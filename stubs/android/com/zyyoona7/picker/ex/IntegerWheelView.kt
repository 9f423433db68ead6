// Stand-in for zyyoona7 picker.ex wheels: WheelViews of whole numbers (years, months, days) shown through a format.
package com.zyyoona7.picker.ex

import android.content.Context
import android.util.AttributeSet
import com.zyyoona7.wheel.WheelView

open class IntegerWheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WheelView<Int>(context, attrs) {

    private var format: String? = null

    /** A String.format pattern for the shown number, e.g. "%d年". */
    fun setIntegerNeedFormat(format: String) {
        this.format = format
        setData(data)
    }

    override fun formatItem(item: Int?): CharSequence = format?.let { String.format(it, item) } ?: item.toString()

    /** Curved drawing is not drawn by the NumberPicker; accepted for the callers. */
    fun setCurvedArcDirection(direction: Int) {}

    fun setCurvedArcDirectionFactor(factor: Float) {}
}

class YearWheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : IntegerWheelView(context, attrs)

class MonthWheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : IntegerWheelView(context, attrs)

class DayWheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : IntegerWheelView(context, attrs)
