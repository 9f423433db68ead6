/*
 * Binds each StoreSimpleView into a select_ot_item row with its logo, name and address. No
 * child-click IDs are registered here, unlike SelectTeacherAdapter, which shares the same layout.
 */
package com.welrovel.lanqingandroid.adapter.talentshow_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.talentshow_bean.StoreSimpleView
import com.welrovel.lanqingandroid.util.GlideImageLoader

class SelectOrganizationAdapter(list: MutableList<StoreSimpleView>): BaseQuickAdapter<StoreSimpleView, BaseViewHolder>(R.layout.select_ot_item,list){
    override fun convert(holder: BaseViewHolder, item: StoreSimpleView) {
        GlideImageLoader.displayImage(context,item.logo,holder.getView(R.id.img_pic))
        holder.setText(R.id.tv_name,item.name)
        holder.setText(com.welrovel.talentshowmodule.R.id.tv_des,item.address)
    }
}
