/*
 * Binds one editable rating row per CommentPartView: avatar, name, a type label, a star bar with a
 * word label, and a comment box. Star and text edits are written back into the adapter's data
 * list, so that list holds the final scores and comments. Each bind replaces the listeners on
 * reused views, so input lands on the item the row currently shows.
 */
package com.welrovel.lanqingandroid.adapter.order_adapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.willy.ratingbar.BaseRatingBar
import com.willy.ratingbar.RotationRatingBar
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.order_bean.CommentPartView
import com.welrovel.lanqingandroid.util.GlideImageLoader

class CourseCommentAdapter(list: MutableList<CommentPartView>) :
    BaseQuickAdapter<CommentPartView, BaseViewHolder>(R.layout.course_comment_item, list) {
    override fun convert(holder: BaseViewHolder, item: CommentPartView) {
        GlideImageLoader.displayImage(context, item.icon, holder.getView(R.id.img_Pic))
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_type, getaType(item.type))
        holder.getView<RotationRatingBar>(R.id.room_rating_bar).rating = item.score
        holder.setText(R.id.tv_star, getStar(item.score))
        holder.getView<RotationRatingBar>(R.id.room_rating_bar)
            .setOnRatingChangeListener(object : BaseRatingBar.OnRatingChangeListener {
                override fun onRatingChange(
                    ratingBar: BaseRatingBar,
                    rating: Float,
                    fromUser: Boolean
                ) {
                    // Writes only when the entry at the holder's current position still has this
                    // item's id, so a recycled holder does not update a different entry.
                    if (item.id == data[holder.adapterPosition].id) {
                        data[holder.adapterPosition].score = rating
                    }

                    holder.setText(R.id.tv_star, getStar(rating))
                }

            })
        (holder.getView<TextView>(R.id.et_comment).getTag(R.id.et_comment) as? TextWatcher)?.let {
            holder.getView<TextView>(R.id.et_comment).removeTextChangedListener(it)
        }
        // The text is set before the new watcher is attached, so filling the box from the item is
        // not treated as an edit.
        holder.setText(R.id.et_comment, item.comment)
        holder.getView<TextView>(R.id.et_comment).addTextChangedListener((object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (item.id == data[holder.adapterPosition].id) {
                    data[holder.adapterPosition].comment = s.toString()
                }
            }

        }).also { holder.getView<TextView>(R.id.et_comment).setTag(R.id.et_comment, it) })
    }

    /**
     * Maps whole-star values 1 to 5 to a word label; any other value, such as 3.5 or 0, gives an
     * empty label.
     */
    private fun getStar(rating: Float): String {
        if (rating == 1f) {
            return "不佳"
        }
        if (rating == 2f) {
            return "还行"
        }
        if (rating == 3f) {
            return "不错"
        }
        if (rating == 4f) {
            return "很棒"
        }
        if (rating == 5f) {
            return "超棒"
        }

        return ""
    }

    /**
     * Turns type 0, 1 or 2 into a fixed category label; any other value shows an empty string.
     */
    private fun getaType(type: Int): String {
        if (type == 0) {
            return "机构评分"
        }
        if (type == 1) {
            return "课程评分"
        }
        if (type == 2) {
            return "讲师评分"
        }

        return ""
    }
}
