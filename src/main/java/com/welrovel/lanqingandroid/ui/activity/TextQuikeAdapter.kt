/*
 * Binds each Award to an item row showing its id and award_id, and makes the id view clickable as
 * a child.
 */
package com.welrovel.lanqingandroid.ui.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.talentshow_module.room.model.Award
import io.rong.imkit.R as RongR

class TextQuikeAdapter(data: MutableList<Award>) :
    BaseQuickAdapter<Award, BaseViewHolder>(
        R.layout.activity_test_item,
        data
    ) {

    init {
        // Without this registration, taps on tv_id never reach the activity's child click
        // listener, which deletes the row.
        addChildClickViewIds(R.id.tv_id)
    }

    override fun convert(holder: BaseViewHolder, item: Award) {
        holder.setText(R.id.tv_id, item.id.toString())
        // tv_content comes from the RongR alias, so the item layout must contain that id.
        holder.setText(RongR.id.tv_content, item.award_id.toString())
    }
}
