/*
 * Lists student reviews of a teacher with a circular avatar, name, date, score, comment and an
 * optional reply; taps on img_dianzan and img_report go to the owner's child click listener.
 */
package com.welrovel.lanqingandroid.adapter.organization_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.teacher_bean.StudentCommentView
import com.welrovel.lanqingandroid.util.GlideImageLoader

class TeacherEvaluateAdapter(list: MutableList<StudentCommentView>) :
    BaseQuickAdapter<StudentCommentView, BaseViewHolder>(R.layout.evalutate_students_item, list) {
    init {
        addChildClickViewIds(R.id.img_dianzan, R.id.img_report)
    }

    override fun convert(holder: BaseViewHolder, item: StudentCommentView) {
        GlideImageLoader.displayCircleImage(context, item.userIcon, holder.getView(R.id.img_icon))
        holder.setText(R.id.tv_name, item.userNickname)
        holder.setText(R.id.tv_date, item.commentDate)
        holder.setText(R.id.tv_score, item.score.toString())
        holder.setText(R.id.tv_comment, item.commentWords)
        // When there is no reply, the view is only set gone; its old text stays in place but is
        // hidden until a later non-empty reply replaces it.
        if (!item.replyWords.isNullOrEmpty()) {
            holder.setText(R.id.tv_reply_words, "商家回复：" + item.replyWords)
            holder.setVisible(R.id.tv_reply_words, true)
        } else {
            holder.setGone(R.id.tv_reply_words, true)
        }
    }
}
