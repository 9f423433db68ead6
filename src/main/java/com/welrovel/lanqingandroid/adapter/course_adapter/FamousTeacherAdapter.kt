/*
 * Binds famous teachers to rows with a picture, name, tags text, category name and score. It
 * registers ll_teacher, taken from the talentshowmodule R class, for child-click callbacks.
 */
package com.welrovel.lanqingandroid.adapter.course_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.willy.ratingbar.ScaleRatingBar
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.home_bean.FamousTeacherBean
import com.welrovel.lanqingandroid.util.GlideImageLoader

class FamousTeacherAdapter(list: MutableList<FamousTeacherBean>) :
    BaseQuickAdapter<FamousTeacherBean, BaseViewHolder>(R.layout.famous_teacher_item, list) {

    init {
        addChildClickViewIds(com.welrovel.talentshowmodule.R.id.ll_teacher)
    }

    override fun convert(helper: BaseViewHolder, item: FamousTeacherBean) {
        //老师名人
        GlideImageLoader.displayImage(context, item.picUrl, helper.getView(R.id.img_icon))
        helper.setText(R.id.tv_nickname, item.name)
        helper.setText(R.id.atv_tags, item.tags)
        // One score value feeds both the stars, through toFloat(), and the raw tv_score text, so
        // the two always match.
        helper.getView<ScaleRatingBar>(R.id.simpleRatingBar).rating = item.score.toFloat()

        helper.setText(R.id.tv_score, item.score)
        helper.setText(R.id.tv_categoryName, item.categoryName)
    }
}
