/*
 * Lists recommended teachers, each row a shadowed card with name, short introduction, photo, and a
 * nested RecyclerView of tag strings laid out by AutoLineFeedLayoutManager.
 */
package com.welrovel.lanqingandroid.adapter.organization_adapter

import android.graphics.Color

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sxu.shadowdrawable.ShadowDrawable
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.organization_bean.StoreRecommendTeacherView
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.util.ViewUtil
import com.welrovel.lanqingandroid.widget.AutoLineFeedLayoutManager

class RecommendTeacherAdapter(list: MutableList<StoreRecommendTeacherView>) :
    BaseQuickAdapter<StoreRecommendTeacherView, BaseViewHolder>(R.layout.organization_recommend_teacher_item, list) {
    /**
     * Holds only the tag adapter from the latest bind, because it is overwritten on every convert
     * call; each row's RecyclerView keeps its own reference.
     */
    private lateinit var tagAdapter: RecommendTeacherTagsAdapter

    init {
        addChildClickViewIds(R.id.ll_teacher)
    }

    override fun convert(holder: BaseViewHolder, item: StoreRecommendTeacherView) {
        holder.setText(R.id.tv_name, item.realName)
        holder.setText(R.id.tv_des, item.briefIntroduction)
        // The card background and shadow are reapplied on every bind, using dp values converted to
        // pixels and colors parsed from hex strings.
        ShadowDrawable.setShadowDrawable(
            holder.getView(R.id.ll_teacher), Color.parseColor("#FFFFFFFF"),
            ViewUtil.dp2px(2f), Color.parseColor("#12000000"), ViewUtil.dp2px(10f), 0, 0
        )
        GlideImageLoader.displayImage(context, item.photo, holder.getView(R.id.img_icon))
        // Tags come from the entry at the holder's current position rather than from item, and
        // each bind gives the nested list a new adapter and layout manager.
        tagAdapter = RecommendTeacherTagsAdapter(data[holder.adapterPosition].tags as MutableList<String>)
        holder.getView<RecyclerView>(R.id.Rv_recommend_tag).layoutManager = AutoLineFeedLayoutManager()
        holder.getView<RecyclerView>(R.id.Rv_recommend_tag).adapter = tagAdapter
    }
}
