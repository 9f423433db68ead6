/*
 * Shows each string as an image in img_honor and passes taps on that image to the owner's child
 * click listener.
 */
package com.welrovel.lanqingandroid.adapter.organization_adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R

class TeacherHonorAdapter(list: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.teacherhonor_item, list) {
    init {
        addChildClickViewIds(R.id.img_honor)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        // The error drawable is shown while loading, and SIZE_ORIGINAL asks Glide to load the
        // image at its source size instead of scaling it to the view.
        Glide.with(context).load(item)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.error)
                    .override(Target.SIZE_ORIGINAL)
            )
            .into(holder.getView<ImageView>(R.id.img_honor))
    }
}
