/*
 * Shows course categories in a left-hand filter list, reading selection from each item's isSelect
 * flag rather than from adapter state, so the caller flips the flags and refreshes the adapter to
 * move the highlight.
 */
package com.welrovel.lanqingandroid.adapter.map_adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify

class MapCourseLeftFilterAdapter(data: MutableList<CourseClassify>) : BaseQuickAdapter<CourseClassify, BaseViewHolder>(
    R.layout.xpopup_course_sort_filter_item,
    data
){
    init {
        addChildClickViewIds(R.id.rl_course_left)
    }



    override fun convert(holder: BaseViewHolder, item: CourseClassify) {
        holder.setText(R.id.tv_item,item.name)
        // Both branches set the text color and the indicator visibility, so a recycled row never
        // keeps the previous item's highlight.
        if (item.isSelect){
            holder.setTextColor(R.id.tv_item, Color.parseColor("#ff00d2a5"))
            holder.setVisible(R.id.view,true)
        }else{
            holder.setTextColor(R.id.tv_item, Color.parseColor("#ff333333"))
            holder.setVisible(R.id.view,false)
        }
    }
}
