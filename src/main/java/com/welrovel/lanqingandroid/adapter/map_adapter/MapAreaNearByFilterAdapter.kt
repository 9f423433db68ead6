/*
 * Renders plain string options as filter rows and marks the one equal to the nearby value with a
 * highlight color and a visible indicator view. The row's original text colors are captured once
 * and reused to undo the highlight on recycled rows.
 */
package com.welrovel.lanqingandroid.adapter.map_adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R

class MapAreaNearByFilterAdapter : BaseQuickAdapter<String, BaseViewHolder>{

    private lateinit var nearby:String

    private var defaultItemColors: ColorStateList? = null

    constructor(data: MutableList<String>):super(R.layout.xpopup_filter_item, data){
        addChildClickViewIds(R.id.rl_filter)
    }

    constructor(data:MutableList<String>,nearby:String):this(data){
        this.nearby = nearby
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_item,item)
        val itemView = holder.getView<TextView>(R.id.tv_item)
        // Captured before any highlight is applied, so it holds the layout's default colors for
        // every later unselected row.
        if (defaultItemColors == null) defaultItemColors = itemView.textColors
        if (nearby == item){
            holder.setTextColor(R.id.tv_item, Color.parseColor("#ff00d2a5"))
            holder.setVisible(R.id.view,true)
        } else {
            itemView.setTextColor(defaultItemColors)
            holder.setVisible(R.id.view,false)
        }
    }
}
