/*
 * Centered popup asking whether to switch to the city passed in; the same cityName fills both the
 * prompt and the switch button label. Tapping switch hands cityCode and cityName unchanged to the
 * registered listener and then closes; cancel just closes.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_common

import android.content.Context

import androidx.appcompat.widget.AppCompatTextView

import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.lanqingandroid.R

class XpopupChangeCity(val cityCode:String,val cityName:String,context: Context):CenterPopupView(context){


    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_changecity
    }


    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatTextView>(R.id.tv_content).text="蓝青教育定位到您当前所在地为${cityName},是否切换?"
        findViewById<AppCompatTextView>(R.id.tv_change_city).text="切换到${cityName}"
        //不切换当前城市
        findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        //切换到当前所在城市
        findViewById<AppCompatTextView>(R.id.tv_change_city).setOnClickListener {
            selectChangeCityListner.selectChangeCity(cityCode,cityName)
            dismiss()
        }

    }


    interface SelectChangeCityListner{
        fun selectChangeCity(cityCode:String,cityName:String)
    }

    /**
     * Must be set through setSlectChangeCity before the switch button is tapped, because this
     * lateinit field throws if it is read while unset.
     */
    private lateinit var selectChangeCityListner: SelectChangeCityListner
    fun setSlectChangeCity(listener: SelectChangeCityListner){
        this.selectChangeCityListner=listener
    }
}
