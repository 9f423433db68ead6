/*
 * Draws filter options for a popup list and marks each option whose isSelct is true with accent
 * text and a visible indicator view; taps on ll_root go to the host, which updates the flags.
 */
package com.welrovel.lanqingandroid.adapter.search_adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.FilterBean

class SingleFilterAdapter(data: MutableList<FilterBean>): BaseQuickAdapter<FilterBean,BaseViewHolder>(R.layout.xpopup_filter_item,data){
    init {
        addChildClickViewIds(R.id.ll_root)
    }
    override fun convert(holder: BaseViewHolder, item: FilterBean) {
        holder.setText(R.id.tv_name,item.des)
        if (item.isSelct){
            holder.setTextColor(R.id.tv_name,Color.parseColor("#ff00d2a5"))
            // The else branch uses setVisible false, which hides the indicator but keeps its
            // space, so the row layout does not shift.
            holder.setVisible(R.id.view,true)
        }else{
            holder.setTextColor(R.id.tv_name,Color.parseColor("#ff333333"))
            holder.setVisible(R.id.view,false)
        }
    }
}
