// Stand-in for zyyoona7 pickers: called with the selected index and item of each OptionsPickerView wheel (-1/null for an unused wheel).
package com.zyyoona7.picker.listener

fun interface OnOptionsSelectedListener<T> {
    fun onOptionsSelected(opt1Pos: Int, opt1Data: T?, opt2Pos: Int, opt2Data: T?, opt3Pos: Int, opt3Data: T?)
}
