/*
 * Binds each teacher in the home 甄选名师 section to a shadowed card. The card shows a logo, name,
 * tags and category, plus a star rating and a numeric score, both taken from the same score
 * string. Taps on the card go to the adapter's child-click listener.
 */
package com.welrovel.lanqingandroid.adapter.home_adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sxu.shadowdrawable.ShadowDrawable
import com.willy.ratingbar.ScaleRatingBar
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.home_bean.FamousTeacherBean
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.welrovel.lanqingandroid.util.ViewUtil

/**
 *Describe: 首页-甄选名师-名师老师Adapter
 */
class HomeSelectTeacherAdapter(data: MutableList<FamousTeacherBean>) :
    BaseQuickAdapter<FamousTeacherBean, BaseViewHolder>(R.layout.home_select_teacher_item, data) {

    init {
        addChildClickViewIds(R.id.ll_teacher)
    }

    override fun convert(holder: BaseViewHolder, item: FamousTeacherBean) {
        // The shadow is applied again on every bind: white fill, 2 dp corner radius, a faint
        // shadow color, 5 dp shadow radius and zero x/y offsets.
        ShadowDrawable.setShadowDrawable(
            holder.getView(R.id.ll_teacher),
            Color.parseColor("#FFFFFFFF"),
            ViewUtil.dp2px(2f),
            Color.parseColor("#0D000000"),
            ViewUtil.dp2px(5f), 0, 0
        )
        GlideImageLoader.displayImage(context,item.picUrl,holder.getView(R.id.iv_logo))
        holder.setText(R.id.tv_name,item.name)
        holder.setText(R.id.atv_tags, item.tags)
        val simpleRatingBar = holder.getView<ScaleRatingBar>(R.id.simpleRatingBar)
        // score is text. toFloat parses it for the bar and throws NumberFormatException when it is
        // not a number, while tv_score shows the string unchanged.
        simpleRatingBar.setRating(item.score.toFloat())
        holder.setText(R.id.tv_score, item.score)
        holder.setText(R.id.tv_categoryName, item.categoryName)
    }
}
