package com.welrovel.lanqingandroid.adapter.map_adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R

/**
 * Lists strings in the same row layout as the area filter.
 */
class MapAreaNearByFilterAdapter : BaseQuickAdapter<String, BaseViewHolder>{

    private lateinit var nearby:String

    constructor(data: MutableList<String>):super(R.layout.xpopup_filter_item, data){
        addChildClickViewIds(R.id.rl_filter)
    }

    constructor(data:MutableList<String>,nearby:String):this(data){
        this.nearby = nearby
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_item,item)
        // Only the row equal to nearby gets the highlight colour and the view marker.
        if (nearby == item){
            holder.setTextColor(R.id.tv_item, Color.parseColor("#ff00d2a5"))
            holder.setVisible(R.id.view,true)
        }
    }
}
