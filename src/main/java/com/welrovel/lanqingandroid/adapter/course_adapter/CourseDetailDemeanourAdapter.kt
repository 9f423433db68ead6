/*
 * Shows student pictures one per row, loading each picUrl with Glide into img_demeanour. That
 * image view is also registered for child-click callbacks.
 */
package com.welrovel.lanqingandroid.adapter.course_adapter

import android.widget.ImageView
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.course_bean.Show

class CourseDetailDemeanourAdapter(list:MutableList<Show>) : BaseQuickAdapter<Show, BaseViewHolder>(R.layout.student_demeanour_item,list) {
    init {
        addChildClickViewIds(R.id.img_demeanour)
    }
    override fun convert(helper: BaseViewHolder, item: Show) {
        item.let {
            // Glide is given the application context, so the request follows the app's lifecycle
            // rather than the activity's. The error drawable is the placeholder, and SIZE_ORIGINAL
            // loads the source's own pixel size instead of fitting the view.
            Glide.with(Utils.getApp()).load(item.picUrl).apply(RequestOptions().placeholder(R.drawable.error).override(Target.SIZE_ORIGINAL)).into(helper.getView<ImageView>(R.id.img_demeanour))
        }
    }

}
