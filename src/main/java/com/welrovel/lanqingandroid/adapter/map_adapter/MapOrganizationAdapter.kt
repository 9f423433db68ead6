/*
 * Fills organization cards with the logo, name, score, course count and teacher count from
 * StoreSimpleInfoView, and registers the card's marker container for child clicks. The same score
 * feeds both the text label and the star rating bar, so the two always agree.
 */
package com.welrovel.lanqingandroid.adapter.map_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.willy.ratingbar.ScaleRatingBar
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.organization_bean.StoreSimpleInfoView
import com.welrovel.lanqingandroid.util.GlideImageLoader

class MapOrganizationAdapter(list: MutableList<StoreSimpleInfoView>) : BaseQuickAdapter<StoreSimpleInfoView, BaseViewHolder>(R.layout.amap_more_organization_item,list){
    init {
        addChildClickViewIds(R.id.rl_map_marker)
    }

    override fun convert(holder: BaseViewHolder, item: StoreSimpleInfoView) {
        GlideImageLoader.displayImage(context,item.logo,holder.getView(R.id.img_organization))
        holder.setText(R.id.tv_organization_name,item.name)
        holder.setText(R.id.tv_organization_score,item.score.toString())
        holder.setText(R.id.tv_organization_course_num,item.curriculumAmount.toString())
        holder.setText(R.id.tv_organization_teacher_num,item.teacherAmount.toString())
        // The rating bar takes a Float, so the score is converted here; for example a score of 4
        // sets 4.0 stars.
        holder.getView<ScaleRatingBar>(R.id.rb_organization_small_star).rating =item.score.toFloat()

    }
}
