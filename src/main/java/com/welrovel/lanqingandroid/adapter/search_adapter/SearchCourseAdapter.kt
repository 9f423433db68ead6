/*
 * Binds each CourseBean into an item_home_course row with its cover image, price, name and
 * enrolment count, and reports taps on ll_item through the adapter's child-click listener.
 */
package com.welrovel.lanqingandroid.adapter.search_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.course_bean.CourseBean
import com.welrovel.lanqingandroid.util.GlideImageLoader

class SearchCourseAdapter(data: MutableList<CourseBean>): BaseQuickAdapter<CourseBean,BaseViewHolder>(R.layout.item_home_course,data){

    override fun convert(holder: BaseViewHolder, item: CourseBean) {
        GlideImageLoader.displayImageWithRandomColor(context,item.logo,holder.getView(R.id.img_pic))
        // The price is shown exactly as the field holds it, after a yuan sign, with no rounding or
        // formatting here.
        holder.setText(R.id.tv_price,"¥ ${item.price}")
        holder.setText(R.id.tv_name,item.name)
        holder.setText(R.id.tv_num,"${item.enrolment}人加入学习")
    }
    init {
        addChildClickViewIds(R.id.ll_item)
    }
}
