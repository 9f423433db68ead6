/*
 * Binds each competition entry into a row with its name, time range text, applicant count and a
 * cover loaded by Glide; ll_competition is registered for child clicks.
 */
package com.welrovel.lanqingandroid.adapter.talentshow_adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.talentshow_bean.TalentshowCompetitionItem

class TalentshowCompetitionAdapter(list: MutableList<TalentshowCompetitionItem>):BaseQuickAdapter<TalentshowCompetitionItem,BaseViewHolder>(R.layout.talentshow_competition_item,list){
    override fun convert(holder: BaseViewHolder, item: TalentshowCompetitionItem) {
        holder.setText(R.id.tv_name,item.name)
        holder.setText(R.id.tv_start_time,item.startAndEndTime)
        // The count is passed through toString because an Int given to setText would be taken as a
        // string resource ID.
        holder.setText(R.id.tv_num,item.numberOfApplicants.toString())
        Glide.with(context).load(item.picCover).into(holder.getView<ImageView>(R.id.img_pic))
    }

    init {
        addChildClickViewIds(R.id.ll_competition)
    }
}
