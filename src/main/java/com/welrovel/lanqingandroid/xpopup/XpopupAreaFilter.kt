/*
 * A part-shadow popup with two tabs, area and nearby, that share one RecyclerView. Tapping a tab
 * highlights it and swaps the list's adapter between the area list and a fixed list of three
 * distances. initPopupContent reads the lateinit fields, so a data constructor must be used.
 * setslectitem must be called before any row is tapped, because a row tap reports through the
 * listener and then dismisses the popup. A flag of 1 hides the nearby tab.
 */
package com.welrovel.lanqingandroid.xpopup

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.maps.model.LatLng
import com.lxj.xpopup.impl.PartShadowPopupView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.map_adapter.MapAreaFilterAdapter
import com.welrovel.lanqingandroid.adapter.map_adapter.MapAreaNearByFilterAdapter
import com.welrovel.lanqingandroid.bean.amap_bean.AreaBean

class XpopupAreaFilter : PartShadowPopupView,View.OnClickListener {
    private lateinit var areaList:List<AreaBean>
    private lateinit var adcode:String
    private lateinit var nearby:String
    private lateinit var selectitem: SelectAreaItemListner
    /**
     * Defaults to 0; only the value 1 changes anything, hiding the nearby tab in onCreate.
     */
    private var flag = 0
    constructor(context: Context):super(context)
    /**
     * The one-argument constructor leaves areaList, adcode and nearby unset, so initPopupContent
     * throws on a popup built with it.
     */
    constructor(context: Context,area_list:List<AreaBean>,adcode:String,nearby:String):this(context){
        areaList = area_list
        this.adcode = adcode
        this.nearby = nearby
    }
    constructor(context: Context,area_list:List<AreaBean>,adcode:String,nearby:String,flag: Int):this(context){
        areaList = area_list
        this.adcode = adcode
        this.nearby = nearby
        this.flag = flag
    }
    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_area
    }

    fun setslectitem(listener: SelectAreaItemListner){
        this.selectitem = listener
    }
    override fun onCreate() {
        super.onCreate()
       findViewById<RelativeLayout>(R.id.rl_area).setOnClickListener(this)
       findViewById<RelativeLayout>(R.id.rl_nearby).setOnClickListener(this)
        if (flag == 1){
            findViewById<RelativeLayout>(R.id.rl_nearby).visibility = View.GONE
        }
    }

    private lateinit var adapter: MapAreaFilterAdapter
    private lateinit var adapterNearby: MapAreaNearByFilterAdapter
    private lateinit var nearbyList:MutableList<String>
    override fun initPopupContent() {
        super.initPopupContent()
        // The labels are fixed strings; the one tapped is passed on exactly as written, for
        // example "2000M".
        nearbyList = mutableListOf()
        nearbyList.add("1000M")
        nearbyList.add("2000M")
        nearbyList.add("3000M")
        findViewById<RecyclerView>(R.id.Rv).layoutManager = LinearLayoutManager(context)
        // The area adapter is shown first and is given adcode; the nearby adapter is given nearby.
        adapter = MapAreaFilterAdapter(areaList as MutableList<AreaBean>,adcode)
        adapterNearby = MapAreaNearByFilterAdapter(nearbyList,nearby)
        findViewById<RecyclerView>(R.id.Rv).adapter = adapter

        // Only taps on the rl_filter child count. The adcode and name come from areaList, while
        // the coordinates come from the adapter's data at the same position.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.rl_filter){
                selectitem.selectAreaItem(areaList[position].adcode,LatLng((adapter.data[position] as AreaBean).lat.toDouble(),(adapter.data[position] as AreaBean).lng.toDouble()),areaList[position].name)
                dismiss()
            }
        }
        adapterNearby.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.rl_filter){
                selectitem.selectNearByItem(nearbyList[position])
                dismiss()
            }
        }

    }

    /**
     * Handles the two tab headers only; row taps go through the adapters' child listeners.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.rl_area->{
                changeState(findViewById(R.id.rl_area))
                findViewById<RecyclerView>(R.id.Rv).adapter = adapter
            }
            R.id.rl_nearby->{
                changeState(findViewById(R.id.rl_nearby))
                findViewById<RecyclerView>(R.id.Rv).adapter = adapterNearby
            }
        }
    }

    override fun onShow() {
        super.onShow()

    }

    override fun onDismiss() {
        super.onDismiss()
    }

    /**
     * Resets both tabs to grey with hidden underlines, then highlights the tapped tab in green. A
     * layout that matches neither tab leaves both reset.
     */
    private fun changeState(rl:RelativeLayout){
        findViewById<AppCompatTextView>(R.id.tv_area).setTextColor(Color.parseColor("#ff333333"))
        findViewById<AppCompatTextView>(R.id.tv_nearby).setTextColor(Color.parseColor("#ff333333"))

        findViewById<View>(R.id.v_area).visibility = View.INVISIBLE
        findViewById<View>(R.id.v_nearby).visibility = View.INVISIBLE
        if (rl == findViewById<RelativeLayout>(R.id.rl_area)){
            findViewById<AppCompatTextView>(R.id.tv_area).setTextColor(Color.parseColor("#FF00D2A5"))
            findViewById<View>(R.id.v_area).visibility = View.VISIBLE
        }
        else if (rl == findViewById<RelativeLayout>(R.id.rl_nearby)){
            findViewById<AppCompatTextView>(R.id.tv_nearby).setTextColor(Color.parseColor("#FF00D2A5"))
            findViewById<View>(R.id.v_nearby).visibility = View.VISIBLE
        }
    }

    /**
     * Implemented by the caller. selectAreaItem fires for an area row and selectNearByItem for a
     * distance row, each just before the popup dismisses.
     */
    interface SelectAreaItemListner{
        fun selectAreaItem(adCode:String,latlng:LatLng,name:String)
        fun selectNearByItem(nearby:String)
    }
}
