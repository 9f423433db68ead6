/*
 * Renders each home tag entry as a circular image from logUrl together with its name.
 */
package com.welrovel.lanqingandroid.adapter.home_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.home_bean.TagView
import com.welrovel.lanqingandroid.util.GlideImageLoader

/**
 *Describe: 首页-主页标签-adapter
 */
class HomeTagAdapter(data: MutableList<TagView>) :
    BaseQuickAdapter<TagView, BaseViewHolder>(R.layout.home_tag_item, data) {

    init {
        // Only the image is registered, so taps on the name text do not reach the child-click
        // listener.
        addChildClickViewIds(R.id.img_tag_item)
    }

    override fun convert(holder: BaseViewHolder, item: TagView) {
        GlideImageLoader.displayCircleImage(context,item.logUrl,holder.getView(R.id.img_tag_item))
        holder.setText(R.id.tv_tag_name,item.name)
    }
}
