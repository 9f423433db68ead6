/*
 * Shows each recommendation in the home 蓝擎推荐 section as its description text plus an image from
 * pic, loaded through displayImageWithRandomColor. Taps on ll_recommend go to the adapter's
 * child-click listener.
 */
package com.welrovel.lanqingandroid.adapter.home_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.home_bean.RecommendBean
import com.welrovel.lanqingandroid.util.GlideImageLoader

/**
 *Describe: 首页-蓝擎推荐-adapter
 */
class HomeLqRecommendAdapter(data: MutableList<RecommendBean>) :
    BaseQuickAdapter<RecommendBean, BaseViewHolder>(R.layout.home_lq_recommend_item, data) {

    init {
        addChildClickViewIds(R.id.ll_recommend)
    }

    override fun convert(holder: BaseViewHolder, item: RecommendBean) {
        holder.setText(R.id.tv_course_title, item.description)
        GlideImageLoader.displayImageWithRandomColor(
            context,
            item.pic,
            holder.getView(R.id.img_recommend)
        )
    }
}
