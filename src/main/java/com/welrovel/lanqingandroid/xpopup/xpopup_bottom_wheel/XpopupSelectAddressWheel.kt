/*
 * Shows a bottom sheet with a two-level linked city picker and reports the chosen pair as one
 * string. The picker's selection listener keeps address current, and the confirm button passes
 * that string to the listener set through setSlectAddress, which must be set before confirm is
 * tapped; cancel only dismisses.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel

import android.annotation.SuppressLint
import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.lxj.xpopup.core.BottomPopupView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.cityselecthelp.CityEntity
import com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel.cityselecthelp.ParseHelper
import com.zyyoona7.picker.OptionsPickerView

@SuppressLint("ViewConstructor")
class XpopupSelectAddressWheel(context:Context):BottomPopupView(context) {

    /**
     * Reported as-is if the user confirms without moving the picker.
     */
    private var address = "北京市-北京城区"

    private lateinit var selectaddress:SelectCityListner

    fun setSlectAddress(listener: SelectCityListner){
        this.selectaddress = listener
    }

    override fun onCreate() {
        super.onCreate()
        //获取控件
        findViewById<AppCompatTextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tv_confirm).setOnClickListener {
            selectaddress.selectCity(address)
            dismiss()
        }
        //控件是OptionsPickerView时的使用
        val firstData: MutableList<CityEntity> = ArrayList()
        // firstData and secondData start empty and are handed to ParseHelper before the picker
        // receives them as linked first- and second-level options.
        val secondData: MutableList<MutableList<CityEntity>> = ArrayList()
        val optionsPickerView = findViewById<View>(R.id.optionPickerView) as OptionsPickerView<CityEntity?>
        //初始化两级联动数据源
        ParseHelper.initTwoLevelCityList(context, firstData, secondData)
        //数据填充
        optionsPickerView.setLinkageData(firstData, secondData)
        optionsPickerView.setTextSize(24f, true)
        optionsPickerView.setShowDivider(true)
        // Only the first two levels are used; a null item would put the text null into the joined
        // string.
        optionsPickerView.setOnOptionsSelectedListener { options1Index, options1Item, options2Index, options2Item, options3Index, options3Item ->
                address = "${options1Item?.name}-${options2Item?.name}"
        }
    }

    interface SelectCityListner{
        fun selectCity(address:String)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_double_wheel
    }
}
