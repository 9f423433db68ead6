/*
 * Binds CourseBean items for the home hot (type 0) and recommended (type 1) course lists: title,
 * enrolment count, price, heat label and logo. Each row also gets a horizontal nested list of
 * tags, built from the comma-separated tags string. For type 1 the card width is set from the
 * screen width, while type 0 keeps the layout's own width. A new tag adapter and layout manager
 * are created on every bind.
 */
package com.welrovel.lanqingandroid.adapter.home_adapter

import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.course_bean.CourseBean
import com.welrovel.lanqingandroid.util.GlideImageLoader

import kotlin.math.roundToInt

/**
 *Describe:首页-热门课程与推荐课程-Adapter
 *@param type 0 热门课程  1 推荐课程
 */
class HomeCourseAdapter(data: MutableList<CourseBean>, val type: Int = 0) :
    BaseQuickAdapter<CourseBean, BaseViewHolder>(R.layout.item_home_course, data) {

    /**
     * Holds only the tag adapter of the row bound most recently. Each row's RecyclerView keeps its
     * own reference to its adapter.
     */
    private lateinit var tagAdapter: CourseTagAdapter

    init {
        addChildClickViewIds(R.id.ll_course)
    }

    override fun convert(holder: BaseViewHolder, item: CourseBean) {
        if (type == 1) {
            val linearLayout = holder.getView<LinearLayout>(R.id.ll_course)
            val layoutParams = linearLayout.layoutParams
            // The card takes 40% of the screen width, so a 1080 px screen gives 432 px.
            layoutParams.width = (context.resources.displayMetrics.widthPixels * 0.4).roundToInt()
            linearLayout.layoutParams = layoutParams
        }
        // split keeps empty pieces, so "a,,b" gives three tags and an empty string gives one empty
        // tag.
        val tagsList = item.tags.split(",").toMutableList()
        tagAdapter = CourseTagAdapter(tagsList)
        var recyclerViewCourse = holder.getView<RecyclerView>(R.id.recyclerViewCourse)
        recyclerViewCourse.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        recyclerViewCourse.adapter = tagAdapter
        holder.setText(R.id.tv_course_title, item.name)
        holder.setText(R.id.tv_num, "${item.enrolment}人加入学习")
        holder.setText(R.id.tv_price, "¥ ${item.price}")
        // An empty heat clears tv_hot text.
        if (item.heat != "") {
            holder.setText(R.id.tv_hot, item.heat)
        } else {
            holder.setText(R.id.tv_hot, "")
        }
        GlideImageLoader.displayImageWithRandomColor(
            context,
            item.logo,
            holder.getView(R.id.img_pic)
        )
    }
}
