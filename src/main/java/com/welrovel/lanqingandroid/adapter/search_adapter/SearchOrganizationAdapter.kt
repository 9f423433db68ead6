/*
 * Binds each StoreSimpleInfoView from a search into a search_organization_item row: logo, name,
 * star rating with its numeric score, address, course and teacher counts and distance. Some view
 * IDs come from the talentshowmodule R class, so those IDs must resolve to views inside this
 * layout.
 */
package com.welrovel.lanqingandroid.adapter.search_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.willy.ratingbar.ScaleRatingBar
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.course_bean.StoreSimpleInfoView
import com.welrovel.lanqingandroid.util.GlideImageLoader

class SearchOrganizationAdapter(list: MutableList<StoreSimpleInfoView>): BaseQuickAdapter<StoreSimpleInfoView,BaseViewHolder>(R.layout.search_organization_item,list){
    override fun convert(holder: BaseViewHolder, item: StoreSimpleInfoView) {
        GlideImageLoader.displayImage(context,item.logo,holder.getView(com.welrovel.talentshowmodule.R.id.img_organization))
        holder.setText(com.welrovel.talentshowmodule.R.id.tv_organization_name, item.name)
        // The same score feeds both the rating bar, as a Float, and the text beside it, so the
        // stars and the number always agree.
        holder.getView<ScaleRatingBar>(R.id.rating_bar).rating=item.score.toFloat()
                holder.setText(R.id.tv_rating_num, item.score.toString())
        holder.setText(com.welrovel.talentshowmodule.R.id.tv_address, item.address)
        holder.setText(R.id.tv_class_total, item.curriculumAmount.toString())
        holder.setText(R.id.tv_teacher_total, item.teacherAmount.toString())
        // Distance goes through toString with no unit or rounding added here.
        holder.setText(R.id.tv_distance, item.distance.toString())
    }

    init {
        addChildClickViewIds(R.id.ll_item)
    }
}
