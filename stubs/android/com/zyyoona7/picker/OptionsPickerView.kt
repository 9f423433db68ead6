// Stand-in for zyyoona7 OptionsPickerView: two linked WheelViews (second level follows the first) reporting the selected items.
package com.zyyoona7.picker

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import com.zyyoona7.picker.listener.OnOptionsSelectedListener
import com.zyyoona7.wheel.WheelView

/**
 * Unlike zyyoona7's OptionsPickerView, which also offers a third linked wheel, this stub has only
 * two wheels and no three-level setLinkageData.
 */
class OptionsPickerView<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val options1Wv = WheelView<T>(context)
    val options2Wv = WheelView<T>(context)
    private var linkage: List<List<T>> = emptyList()
    private var listener: OnOptionsSelectedListener<T>? = null

    init {
        orientation = HORIZONTAL
        addView(options1Wv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(options2Wv, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        options1Wv.setOnItemSelectedListener { _, _, position ->
            options2Wv.setData(linkage.getOrElse(position) { emptyList() })
            options2Wv.value = 0
            notifySelected()
        }
        options2Wv.setOnItemSelectedListener { _, _, _ -> notifySelected() }
    }

    /** first: the first wheel's items; second[i]: the second wheel's items while first[i] is selected. */
    fun setLinkageData(first: List<T>, second: List<List<T>>) {
        linkage = second
        options1Wv.setData(first)
        options1Wv.value = 0
        options2Wv.setData(second.firstOrNull() ?: emptyList())
        options2Wv.value = 0
    }

    fun setOnOptionsSelectedListener(listener: OnOptionsSelectedListener<T>) {
        this.listener = listener
    }

    fun setTextSize(size: Float, isSp: Boolean) {
        val px = if (isSp) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, resources.displayMetrics) else size
        options1Wv.textSize = px
        options2Wv.textSize = px
    }

    fun setShowDivider(show: Boolean) {
        val height = if (show) resources.displayMetrics.density.toInt().coerceAtLeast(1) else 0
        options1Wv.selectionDividerHeight = height
        options2Wv.selectionDividerHeight = height
    }

    private fun notifySelected() {
        listener?.onOptionsSelected(
            options1Wv.selectedItemPosition, options1Wv.selectedItemData,
            options2Wv.selectedItemPosition, options2Wv.selectedItemData, -1, null
        )
    }
}
