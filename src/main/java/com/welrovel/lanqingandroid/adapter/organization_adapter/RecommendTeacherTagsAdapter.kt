/*
 * Nested adapter for RecommendTeacherAdapter that shows each tag string in tv_tagname, one per
 * row, with no child click views registered.
 */
package com.welrovel.lanqingandroid.adapter.organization_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R

class RecommendTeacherTagsAdapter(list: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.organization_rt_tags, list) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_tagname, item)
    }
}
