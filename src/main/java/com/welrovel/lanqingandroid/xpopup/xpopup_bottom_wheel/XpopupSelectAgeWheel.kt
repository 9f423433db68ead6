/*
 * Shows a bottom sheet with a single wheel of ages and reports the chosen index to the listener
 * set through setSlectItem when confirm is tapped.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel

import android.annotation.SuppressLint
import android.content.Context

import androidx.appcompat.widget.AppCompatTextView

import com.lxj.xpopup.core.BottomPopupView
import com.welrovel.lanqingandroid.R
import com.zyyoona7.wheel.WheelView

@SuppressLint("ViewConstructor")
class XpopupSelectAgeWheel(context:Context):BottomPopupView(context) {

    private lateinit var selectItem:SelectAgeItemListner
    private val wheelsList = mutableListOf<String>()
    /**
     * Defaults to 0, so confirming without scrolling reports the first entry, "0 岁".
     */
    private var position:Int = 0

    fun setSlectItem(listener: SelectAgeItemListner){
        this.selectItem = listener
    }

    override fun onCreate() {
        super.onCreate()
        // The inclusive range gives 13 entries, and entry i reads "i 岁", so the reported index
        // equals the age, e.g. index 5 is "5 岁".
        for (i in 0..12 ){
            wheelsList.add("$i 岁")
        }
        findViewById<WheelView<String>>(R.id.wheelView).setData(wheelsList)
        //获取控件
        findViewById<AppCompatTextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tv_confirm).setOnClickListener {
            selectItem.selectAgeItem(position)
            dismiss()
        }
        // The lambda's own position shadows the field, so this. is needed to store it.
        findViewById<WheelView<Any>>(R.id.wheelView).onItemSelectedListener =
            WheelView.OnItemSelectedListener<Any> { view, data, position -> this.position = position }
    }

    interface SelectAgeItemListner{
        fun selectAgeItem(position:Int);
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_single_wheel
    }
}
