/*
 * Shows a list of strings, one per row in tv_name; taps on that text go to the owner's child click
 * listener rather than to an item click.
 */
package com.welrovel.lanqingandroid.adapter.organization_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R

class ExpandTagAdapter(list: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.organization_tag_item, list) {
    init {
        addChildClickViewIds(R.id.tv_name)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_name, item)
    }


}
