/*
 * Displays a list of image locations, one picture per row, loaded through GlideImageLoader; it
 * registers no child-click targets.
 */
package com.welrovel.lanqingandroid.adapter.me_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.util.GlideImageLoader

class MyHonorAwardPicAdapter(list: MutableList<String>) : BaseQuickAdapter<String,BaseViewHolder>(R.layout.my_honor_award, list){
    override fun convert(holder: BaseViewHolder, item: String) {
        GlideImageLoader.displayImage(context,item,holder.getView(R.id.img_award))
    }
}
