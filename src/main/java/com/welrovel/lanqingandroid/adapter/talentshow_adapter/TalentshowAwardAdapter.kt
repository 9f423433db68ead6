/*
 * Treats each string as an image URL, loads it with Glide into img_demeanour, and reports taps on
 * that image as child clicks.
 */
package com.welrovel.lanqingandroid.adapter.talentshow_adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R

class TalentshowAwardAdapter(list: MutableList<String>):BaseQuickAdapter<String,BaseViewHolder>(R.layout.student_demeanour_item,list){
    override fun convert(holder: BaseViewHolder, item: String) {
        // SIZE_ORIGINAL makes Glide decode at the image's own pixel size rather than the view's
        // size, and the error drawable serves only as the loading placeholder.
        Glide.with(context).load(item).apply(
            RequestOptions().placeholder(R.drawable.error)
            .override(Target.SIZE_ORIGINAL)
           ).into(holder.getView<ImageView>(R.id.img_demeanour))
    }

    init {
        addChildClickViewIds(R.id.img_demeanour)
    }
}
