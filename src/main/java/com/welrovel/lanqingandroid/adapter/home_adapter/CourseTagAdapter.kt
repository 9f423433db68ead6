/*
 * Shows each string of a tag list as the text of tv_tag, with no click handling. HomeCourseAdapter
 * fills it with the comma-separated parts of a course's tags.
 */
package com.welrovel.lanqingandroid.adapter.home_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R

class CourseTagAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.course_tag_item, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_tag,item)
    }
}
