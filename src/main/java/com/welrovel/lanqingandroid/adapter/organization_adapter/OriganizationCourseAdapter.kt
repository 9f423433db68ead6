/*
 * Lists an organization's courses with the name, the enrolment count followed by a fixed suffix,
 * the price after a yuan sign, and a logo image.
 */
package com.welrovel.lanqingandroid.adapter.organization_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.organization_bean.CourseSimpleView
import com.welrovel.lanqingandroid.util.GlideImageLoader

class OriganizationCourseAdapter(data: MutableList<CourseSimpleView>) :
    BaseQuickAdapter<CourseSimpleView, BaseViewHolder>(R.layout.item_organization_course, data) {

    init {
        // Taps anywhere on ll_course reach the owner's child click listener along with the row's
        // position.
        addChildClickViewIds(R.id.ll_course)
    }

    override fun convert(holder: BaseViewHolder, item: CourseSimpleView) {
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_num, item.enrolment.toString() + "人加入学习")
        holder.setText(R.id.tv_price, "¥ " + item.price)
        GlideImageLoader.displayImage(context, item.logo, holder.getView(R.id.img_pic))
    }
}
