/*
 * Binds student reviews with a round avatar, nickname, date, comment text and a score shown both
 * as text and as a star rating, plus an optional merchant reply. tv_like_num and img_report are
 * registered for child-click callbacks.
 */
package com.welrovel.lanqingandroid.adapter.course_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.willy.ratingbar.ScaleRatingBar
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.course_bean.StudentCommentView
import com.welrovel.lanqingandroid.util.GlideImageLoader

class CourseDetailEvaluateAdapter(list: MutableList<StudentCommentView>) :
    BaseQuickAdapter<StudentCommentView, BaseViewHolder>(R.layout.evalutate_students_item, list) {
    override fun convert(helper: BaseViewHolder, item: StudentCommentView) {

        GlideImageLoader.displayCircleImage(
            context,
            item.userIcon,
            helper.getView(R.id.img_icon)
        )

        helper.setText(R.id.tv_nickname, item.userNickname)

        helper.setText(R.id.tv_date, item.commentDate)

        helper.setText(R.id.tv_score, item.score.toString())
        helper.setText(R.id.tv_comment, item.commentWords)
        // The same score drives tv_score and the rating bar, so a score of 4 gives rating 4.0.
        helper.getView<ScaleRatingBar>(R.id.ratingBar).rating = item.score.toFloat()
        // An empty reply removes the view with GONE. A non-empty reply gets the merchant-reply
        // prefix and is made visible again, which a recycled row needs after an earlier GONE.
        if (item.replyWords.isNotEmpty()) {
            helper.setText(R.id.tv_reply_words, "商家回复：" + item.replyWords)
            helper.setVisible(R.id.tv_reply_words, true)
        } else {
            helper.setGone(R.id.tv_reply_words, true)
        }
    }

    init {
        addChildClickViewIds(R.id.tv_like_num, R.id.img_report)
    }

}
