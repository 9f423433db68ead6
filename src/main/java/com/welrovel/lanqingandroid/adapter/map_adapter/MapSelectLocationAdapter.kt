/*
 * Shows candidate locations with name and address, marks the item whose isSelect flag is set with
 * a check image and a pressed-color background, and animates items in with MyScaleInAnimation; the
 * whole row is a child-click target.
 */
package com.welrovel.lanqingandroid.adapter.map_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.animator.MyScaleInAnimation

class MapSelectLocationAdapter(data: MutableList<MyPoiItem>) : BaseQuickAdapter<MyPoiItem,BaseViewHolder>(
    R.layout.amap_select_location_item,data){
    init {
        adapterAnimation = MyScaleInAnimation()
        addChildClickViewIds(R.id.rl_select_location_item)
    }
    override fun convert(holder: BaseViewHolder, item: MyPoiItem) {
        holder.setText(R.id.tv_name,item.name)
        holder.setText(R.id.tv_address,item.address)
        if (item.isSelect){
          holder.setVisible(R.id.img_slect,true)
            holder.setBackgroundResource(R.id.rl_select_location_item,R.color.touch_effects_pressed_color)
        }else{
            // Unselected rows use GONE rather than INVISIBLE, so the check image takes up no
            // space.
            holder.setGone(R.id.img_slect,true)
            holder.setBackgroundResource(R.id.rl_select_location_item,R.color.white)
        }
    }
}
