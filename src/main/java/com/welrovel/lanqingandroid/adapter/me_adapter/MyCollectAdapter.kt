/*
 * Binds saved-course entries into cards showing the store's picture and name and the course's
 * picture, name and price, loading images through GlideImageLoader. All per-item data comes from
 * CollectBean; actions are handled outside through child-click callbacks.
 */
package com.welrovel.lanqingandroid.adapter.me_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.order_bean.CollectBean
import com.welrovel.lanqingandroid.util.GlideImageLoader

class MyCollectAdapter(data: MutableList<CollectBean>) : BaseQuickAdapter<CollectBean, BaseViewHolder>(R.layout.mycollect_item,data){
    init {
        // The cancel button, the buy button and the whole card are child-click targets; the
        // listener tells them apart by view id.
        addChildClickViewIds(R.id.tv_cancel_collect,R.id.btn_buynow,R.id.cl_collect)
    }

    override fun convert(holder: BaseViewHolder, item: CollectBean) {
        // The store picture uses the circular loader, while the course picture below uses the
        // plain one.
        GlideImageLoader.displayCircleImage(context,item.storePic,holder.getView(R.id.img_organization))
        holder.setText(R.id.tv_organization_name,item.storeName)
        GlideImageLoader.displayImage(context,item.curriculumPic,holder.getView(R.id.img_course))
        holder.setText(R.id.tv_course_name,item.curriculumName)
        // The price is prefixed with a yuan sign and a space, so a price of 99 shows as "¥ 99".
        holder.setText(R.id.tv_course_price,"¥ "+item.curriculumPrice)

    }
}
