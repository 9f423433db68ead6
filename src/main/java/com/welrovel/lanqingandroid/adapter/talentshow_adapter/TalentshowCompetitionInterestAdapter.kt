/*
 * Binds competition items to rows showing the title, the time span, the number of applicants and a
 * cover picture loaded with Glide. Clicks on ll_competition arrive as child clicks.
 */
package com.welrovel.lanqingandroid.adapter.talentshow_adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentshowCompetitionItem

/**
 * 比赛兴趣adapter
 */
class TalentshowCompetitionInterestAdapter(list: MutableList<TalentshowCompetitionItem>) :
    BaseQuickAdapter<TalentshowCompetitionItem, BaseViewHolder>(
        R.layout.talentshow_competition_interest_item, list
    ) {
    init {
        addChildClickViewIds(R.id.ll_competition)
    }

    override fun convert(holder: BaseViewHolder, item: TalentshowCompetitionItem) {
        holder.setText(R.id.tv_title, item.name)
            .setText(R.id.tv_time, item.startAndEndTime)
            .setText(R.id.tv_number, "${item.numberOfApplicants}")
        // Glide replaces any earlier request on the same ImageView, so a reused row shows this
        // item's cover and not the previous one.
        Glide.with(context).load(item.picCover).into(holder.getView<ImageView>(R.id.img_pic))
    }
}
