/*
 * Binds recommended teachers with a photo, real name, expandable introduction and a score shown as
 * text and as stars. The select label appears only for flag 1. ll_teacher, an id taken from the
 * talentshowmodule R class, is registered for child-click callbacks.
 */
package com.welrovel.lanqingandroid.adapter.course_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.willy.ratingbar.ScaleRatingBar
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.course_bean.TeacherViews
import com.welrovel.lanqingandroid.util.GlideImageLoader

class CourseDetailRecommendTeachersAdapter(list: MutableList<TeacherViews>) : BaseQuickAdapter<TeacherViews, BaseViewHolder>(R.layout.course_detail_recommend_teachers_item,list) {
    override fun convert(helper: BaseViewHolder, item: TeacherViews) {

        GlideImageLoader.displayImage(context, item.photo, helper.getView(R.id.img_icon));
        helper.setText(R.id.tv_nickname, item.realName)
        helper.getView<ExpandableTextView>(R.id.exp_brief_introduction).setContent(item.briefIntroduction);
        helper.setText(R.id.tv_score, "${item.score}")
        helper.getView<ScaleRatingBar>(R.id.simpleRatingBar).rating = item.score.toFloat()

        // Flag 1 shows the label, and any other value removes it with GONE. The visible branch
        // restores the label on recycled rows.
        if (item.flag == 1) helper.setVisible(R.id.tv_select_teacher, true) else helper.setGone(
            R.id.tv_select_teacher,
            true
        )
    }

    init {
        addChildClickViewIds(com.welrovel.talentshowmodule.R.id.ll_teacher)
    }

}
