/*
 * Bottom popup with one wheel of area names that returns both the code and the name of the chosen
 * area. onCreate maps areaList to names in order, so the index kept in position also indexes
 * areaList, and confirm reads both values from that entry. setSlectArea must be called before
 * confirm is tapped.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_bottom_wheel

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.amap_bean.AreaBean
import kotlinx.android.synthetic.main.xpopup_single_wheel.view.*

//带有地区编码的滚轮
class XpopupSingleAdcodeWheel(
    val areaList: List<AreaBean>,
    context: Context
) : BottomPopupView(context) {

    private var position = 0
    private lateinit var selectArea: SelectAreaListner

    fun setSlectArea(listener: SelectAreaListner) {
        this.selectArea = listener
    }

    interface SelectAreaListner {
        fun selectArea(areaCode: String, areaName: String)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_single_wheel
    }

    override fun onCreate() {
        super.onCreate()
        wheelView.data = areaList.map {
            it.name
        }
        wheelView.setOnItemSelectedListener { wheelView, data, position ->
            this.position = position
        }
        tv_cancle.setOnClickListener {
            dismiss()
        }
        tv_confirm.setOnClickListener {
            // With an empty areaList this lookup throws, since position stays 0.
            selectArea.selectArea(areaList[position].adcode, areaList[position].name)
            dismiss()
        }

    }
}
