/*
 * Bottom popup with one wheel of fixed price-range labels that reports only the index picked.
 * onCreate fills the list, the selection callback updates position, and confirm passes it to the
 * listener from setSlectItem, which must be set first.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.welrovel.lanqingandroid.R
import kotlinx.android.synthetic.main.xpopup_single_wheel.view.*

/**
 * @Description    课程价格，只有一列的滚轮
 */
class XpopupSingleWheel(context: Context) : BottomPopupView(context) {

    private var position = 0
    private lateinit var selectItem: SelectItemListner

    private var list : MutableList<String> = mutableListOf()

    fun setSlectItem(listener: SelectItemListner) {
        this.selectItem = listener
    }

    interface SelectItemListner {
        fun selectItem(position: Int)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_single_wheel
    }

    override fun onCreate() {
        super.onCreate()
        // Index 0 is the catch-all entry and 1 to 5 are the ranges in ascending order; stopping on
        // the third label gives position 2. Callers interpret the index, so reordering these lines
        // changes what each index means.
        list.add("全部")
        list.add("1000元以下")
        list.add("1000-3000元")
        list.add("3000-5000元")
        list.add("5000-7000元")
        list.add("7000-10000元")
        wheelView.data = list
        wheelView.setOnItemSelectedListener { view, data, position ->
            this.position = position
        }
        tv_cancle.setOnClickListener {
            dismiss()
        }
        tv_confirm.setOnClickListener {
            selectItem.selectItem(
                position
            )
            dismiss()
        }
    }
}
