/*
 * Binds each LogoNameView to a sponsor row. The logo loads as a circular image through
 * MyGlideImageLoader, and the name is set as text. The adapter keeps no state besides its data
 * list.
 */
package com.welrovel.talentshow_module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.basemodule.util.MyGlideImageLoader
import com.welrovel.network_module.bean.talentshow_bean.LogoNameView
import com.welrovel.talentshowmodule.R

class CompetitionSponsorAdapter(data: MutableList<LogoNameView>) :
    BaseQuickAdapter<LogoNameView, BaseViewHolder>(R.layout.sponsor_item, data) {
    override fun convert(holder: BaseViewHolder, item: LogoNameView) {
        MyGlideImageLoader.displayCircleImage(
            context,
            item.logo,
            holder.getView(R.id.img_logo)
        )
        holder.setText(R.id.tv_name, item.name)
    }
}
