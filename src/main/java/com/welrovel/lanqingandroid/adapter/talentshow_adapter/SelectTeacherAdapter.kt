/*
 * Fills the shared select_ot_item layout with a teacher's photo, real name and brief introduction,
 * reusing the tv_des slot that SelectOrganizationAdapter fills with an address; ll_item is
 * registered so the host's child-click listener learns which teacher was tapped.
 */
package com.welrovel.lanqingandroid.adapter.talentshow_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.teacher_bean.SelectTeacherBean
import com.welrovel.lanqingandroid.util.GlideImageLoader

class SelectTeacherAdapter(list: MutableList<SelectTeacherBean>): BaseQuickAdapter<SelectTeacherBean, BaseViewHolder>(R.layout.select_ot_item,list){
    override fun convert(holder: BaseViewHolder, item: SelectTeacherBean) {
        GlideImageLoader.displayImage(context,item.photo,holder.getView(R.id.img_pic))
        holder.setText(R.id.tv_name,item.realName)
        holder.setText(com.welrovel.talentshowmodule.R.id.tv_des,item.briefIntroduction)
    }

    init {
        addChildClickViewIds(R.id.ll_item)
    }

}
