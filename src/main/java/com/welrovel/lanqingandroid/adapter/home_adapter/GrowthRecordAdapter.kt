/*
 * Shows each recent growth record in the home child-introduction section as a single image, loaded
 * from displayPicUrl.
 */
package com.welrovel.lanqingandroid.adapter.home_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.home_bean.GrowthRecordBean
import com.welrovel.lanqingandroid.util.GlideImageLoader

/**
 *Describe: 首页-孩子介绍-最近成长记录-recyclerView Adapter
 */
class GrowthRecordAdapter(data: MutableList<GrowthRecordBean>) :
    BaseQuickAdapter<GrowthRecordBean, BaseViewHolder>(R.layout.home_growth_record_item, data) {
    init {
        // Only the image is registered, so a tap on it reaches the adapter's child-click listener.
        addChildClickViewIds(R.id.img_growth_record)
    }
    override fun convert(holder: BaseViewHolder, item: GrowthRecordBean) {
        GlideImageLoader.displayImage(
            context,
            item.displayPicUrl,
            holder.getView(R.id.img_growth_record)
        )
    }
}
