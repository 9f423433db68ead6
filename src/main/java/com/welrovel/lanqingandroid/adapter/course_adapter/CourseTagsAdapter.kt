/*
 * Binds plain tag strings, one per row, into tv_tagname exactly as they are.
 */
package com.welrovel.lanqingandroid.adapter.course_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R

/**
 * @description 标签名称
 */
class CourseTagsAdapter(list:MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.course_tags_item,list) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_tagname,item)
    }
}
