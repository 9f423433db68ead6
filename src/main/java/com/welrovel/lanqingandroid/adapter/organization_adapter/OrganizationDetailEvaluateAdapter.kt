/*
 * Lists student reviews of an organization: an icon loaded with Glide, the name, date, numeric
 * score and comment text, and an optional reply line.
 */
package com.welrovel.lanqingandroid.adapter.organization_adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.organization_bean.StudentCommentView

class OrganizationDetailEvaluateAdapter(list: MutableList<StudentCommentView>) :
    BaseQuickAdapter<StudentCommentView, BaseViewHolder>(R.layout.evalutate_students_item, list) {
    init {
        // Taps on img_dianzan and img_report are passed to the owner's child click listener.
        addChildClickViewIds(R.id.img_dianzan, R.id.img_report)
    }

    override fun convert(holder: BaseViewHolder, item: StudentCommentView) {
        Glide.with(context).load(item.userIcon).into(holder.getView<ImageView>(R.id.img_icon))
        holder.setText(R.id.tv_name, item.userNickname)
        holder.setText(R.id.tv_date, item.commentDate)
        holder.setText(R.id.tv_score, item.score.toString())
        holder.setText(R.id.tv_comment, item.commentWords)
        // A reply shows only when replyWords is non-null and non-empty, after a fixed label;
        // otherwise the text is cleared and the view is set gone, so a reused row never shows the
        // previous item's reply or keeps its space.
        if (!item.replyWords.isNullOrEmpty()) {
            holder.setText(R.id.tv_reply_words, "商家回复：" + item.replyWords)
            holder.setVisible(R.id.tv_reply_words, true)
        } else {
            holder.setText(R.id.tv_reply_words, "")
            holder.setGone(R.id.tv_reply_words, true)
        }
    }
}
