/*
 * Binds each sponsor to a row showing its logo as a circular image through GlideImageLoader, with
 * its name beside it. Clicks on ll_sponsor are registered as child clicks for the owner to handle.
 */
package com.welrovel.lanqingandroid.adapter.talentshow_adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.talentshow_bean.LogoNameView
import com.welrovel.lanqingandroid.util.GlideImageLoader

class CompetitionSponsorAdapter(list: MutableList<LogoNameView>) :
    BaseQuickAdapter<LogoNameView, BaseViewHolder>(R.layout.sponsor_item, list) {
    init {
        addChildClickViewIds(R.id.ll_sponsor)

    }

    override fun convert(holder: BaseViewHolder, item: LogoNameView) {
        // The image view passed in comes from the reused row, so each bind loads that item's logo
        // into it.
        GlideImageLoader.displayCircleImage(context, item.logo, holder.getView<ImageView>(R.id.img_Logo))
        holder.setText(R.id.tv_name, item.name)
    }
}
