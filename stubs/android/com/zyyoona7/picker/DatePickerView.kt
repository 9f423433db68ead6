// Stand-in for zyyoona7 DatePickerView: year, month and day WheelViews (today selected) reporting the selected date.
package com.zyyoona7.picker

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import com.zyyoona7.picker.ex.DayWheelView
import com.zyyoona7.picker.ex.MonthWheelView
import com.zyyoona7.picker.ex.YearWheelView
import com.zyyoona7.picker.listener.OnDateSelectedListener
import java.util.Calendar

class DatePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val yearWv = YearWheelView(context)
    val monthWv = MonthWheelView(context)
    val dayWv = DayWheelView(context)
    private var listener: OnDateSelectedListener? = null

    init {
        orientation = HORIZONTAL
        for (wheel in listOf(yearWv, monthWv, dayWv)) addView(wheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val today = Calendar.getInstance()
        yearWv.setData((1900..2100).toList())
        yearWv.value = today[Calendar.YEAR] - 1900
        monthWv.setData((1..12).toList())
        monthWv.value = today[Calendar.MONTH]
        updateDays()
        dayWv.value = today[Calendar.DAY_OF_MONTH] - 1
        yearWv.setOnItemSelectedListener { _, _, _ -> updateDays(); notifySelected() }
        monthWv.setOnItemSelectedListener { _, _, _ -> updateDays(); notifySelected() }
        dayWv.setOnItemSelectedListener { _, _, _ -> notifySelected() }
    }

    private val selectedYear: Int get() = yearWv.selectedItemData ?: 1900
    private val selectedMonth: Int get() = monthWv.selectedItemData ?: 1
    private val selectedDay: Int get() = dayWv.selectedItemData ?: 1

    private fun updateDays() {
        val calendar = Calendar.getInstance().apply { clear(); set(selectedYear, selectedMonth - 1, 1) }
        dayWv.setData((1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH)).toList())
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener) {
        this.listener = listener
    }

    private fun notifySelected() {
        val date = Calendar.getInstance().apply { clear(); set(selectedYear, selectedMonth - 1, selectedDay) }.time
        listener?.onDateSelected(this, selectedYear, selectedMonth, selectedDay, date)
    }

    fun setTextSize(size: Float, isSp: Boolean) {
        val px = if (isSp) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, resources.displayMetrics) else size
        for (wheel in listOf(yearWv, monthWv, dayWv)) wheel.textSize = px
    }

    fun setShowDivider(show: Boolean) {
        val height = if (show) resources.displayMetrics.density.toInt().coerceAtLeast(1) else 0
        for (wheel in listOf(yearWv, monthWv, dayWv)) wheel.selectionDividerHeight = height
    }

    // Drawing details the NumberPicker wheels draw their own way; accepted for the callers.
    fun setShowLabel(show: Boolean) {}

    fun setTextBoundaryMargin(margin: Float, isDp: Boolean) {}

    fun setDividerType(type: Int) {}

    /**
     * Ignores the colour in this stub, while zyyoona7's DatePickerView paints its wheels' divider
     * lines in it.
     */
    fun setDividerColor(color: Int) {}

    fun setDividerPaddingForWrap(padding: Float, isDp: Boolean) {}
}
