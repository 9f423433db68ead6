// Stand-in for zyyoona7 pickers: called with the date a DatePickerView shows after its selection changes.
package com.zyyoona7.picker.listener

import com.zyyoona7.picker.DatePickerView
import java.util.Date

fun interface OnDateSelectedListener {
    fun onDateSelected(datePickerView: DatePickerView, year: Int, month: Int, day: Int, date: Date)
}
