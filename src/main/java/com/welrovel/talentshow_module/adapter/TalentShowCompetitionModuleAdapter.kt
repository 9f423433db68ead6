/*
 * Binds each CompetitionBeanItem to a competition card. The cover loads through
 * MyGlideImageLoader, while the name, start and end time and applicant count fill the text views.
 */
package com.welrovel.talentshow_module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.basemodule.util.MyGlideImageLoader
import com.welrovel.network_module.bean.talentshow_bean.CompetitionBeanItem
import com.welrovel.talentshowmodule.R

class TalentShowCompetitionModuleAdapter (data: MutableList<CompetitionBeanItem>) :
    BaseQuickAdapter<CompetitionBeanItem, BaseViewHolder>(R.layout.talentshow_competition_module_item, data) {
    override fun convert(holder: BaseViewHolder, item: CompetitionBeanItem) {
        //加载图片
        MyGlideImageLoader.displayImage(
            context,
            item.picCover,
            holder.getView(R.id.img_pic)
        )
        holder.setText(R.id.tv_name,item.name)
        holder.setText(R.id.tv_time,item.startAndEndTime)
        // The count is turned into a string so setText shows it as text rather than treating the
        // Int as a string resource id.
        holder.setText(R.id.tv_people_num,item.numberOfApplicants.toString())
    }
}
