/*
 * Binds each CourseListBean in the 我的课程 list to mycourse_item_for_me: a circular organization logo
 * and name, the course image, name and price, then the action buttons and status label picked from
 * the item's status. This class only decides which of the registered child views are shown. Taps
 * on them are handled by whatever child-click listener is set on the adapter. The status branches
 * run on every bind and set each toggled view explicitly, because a recycled holder still carries
 * the previous row's visibility and text.
 */
package com.welrovel.lanqingandroid.adapter.course_adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.course_bean.CourseListBean
import com.welrovel.lanqingandroid.util.GlideImageLoader

/**
 *Describe:我的课程-adapter
 */
class MyCourseAdapter(list: MutableList<CourseListBean>) :
    BaseQuickAdapter<CourseListBean, BaseViewHolder>(R.layout.mycourse_item_for_me, list) {
    /**
     * These views report taps through the adapter's child-click listener, so the screen can tell
     * plan, cancel, change, evaluate, pay, course and organization taps apart.
     */
    init {
        addChildClickViewIds(
            R.id.tv_add_plan, R.id.tv_cancel_plan, R.id.tv_change_plan, R.id.tv_evaluate,
            R.id.tv_to_pay, R.id.rl_course, R.id.ll_organization
        )
    }

    /**
     * Runs once per bound row. In the holder's helpers, setGone(id, true) removes a view from
     * layout, while setVisible(id, false) only hides it and keeps its space reserved.
     */
    override fun convert(holder: BaseViewHolder, item: CourseListBean) {
        GlideImageLoader.displayCircleImage(
            context,
            item.storePic,
            holder.getView(R.id.img_organization)
        )
        holder.setText(R.id.tv_organization_name, item.storeName)
        GlideImageLoader.displayImage(
            context,
            item.curriculumPic,
            holder.getView(R.id.img_course)
        )
        holder.setText(R.id.tv_course_name, item.curriculumName)
        // The price gets a yen sign and a space in front, so curriculumPrice 128 is shown as "¥
        // 128".
        holder.setText(R.id.tv_price, "¥ ${item.curriculumPrice}")
        // Only an unpaid order (status 0) offers payment.
        holder.setGone(R.id.tv_to_pay, item.status != 0)
        /**
         * 状态: 0 待支付 1 待排课 2 待上课 3 上课中 4 已完成 5 退款中 6 退款完成
         */
        when (item.status) {
            // Unpaid (0) and awaiting scheduling (1) offer only adding a plan. tv_state is made
            // invisible rather than gone, so the space it takes stays in the layout.
            0, 1 -> {
                holder.setVisible(R.id.tv_add_plan, true)
                holder.setGone(R.id.tv_cancel_plan, true)
                holder.setGone(R.id.tv_change_plan, true)
                holder.setGone(R.id.tv_evaluate, true)
                holder.setVisible(R.id.tv_state, false)
            }
            // Awaiting class (2): the plan can be changed or cancelled, and the status text uses
            // the same color as statuses 3 and 4.
            2 -> {
                holder.setVisible(R.id.tv_change_plan, true)
                holder.setVisible(R.id.tv_cancel_plan, true)
                holder.setGone(R.id.tv_add_plan, true)
                holder.setGone(R.id.tv_evaluate, true)
                holder.setVisible(R.id.tv_state, true)
                holder.setText(R.id.tv_state, item.courseDescription)
                holder.setTextColor(R.id.tv_state, Color.parseColor("#FF00D2A5"))
            }
            // In class (3): every action button is removed and only the status text remains.
            3 -> {
                holder.setGone(R.id.tv_change_plan, true)
                holder.setGone(R.id.tv_cancel_plan, true)
                holder.setGone(R.id.tv_add_plan, true)
                holder.setGone(R.id.tv_evaluate, true)
                holder.setVisible(R.id.tv_state, true)
                // Statuses 2, 3 and 4 show the server's course description, while 5 and 6 show fixed
                // refund text in a lighter color.
                holder.setText(R.id.tv_state, item.courseDescription)
                holder.setTextColor(R.id.tv_state, Color.parseColor("#FF00D2A5"))
            }
            // Completed (4): tv_evaluate is the only action, and isComment decides how it looks.
            4 -> {
                holder.setVisible(R.id.tv_evaluate, true)
                holder.setGone(R.id.tv_change_plan, true)
                holder.setGone(R.id.tv_cancel_plan, true)
                holder.setGone(R.id.tv_add_plan, true)
                holder.setVisible(R.id.tv_state, true)
                holder.setText(R.id.tv_state, item.courseDescription)
                holder.setTextColor(R.id.tv_state, Color.parseColor("#FF00D2A5"))
                // isComment 0 gives the black 去评价 prompt on the mycourse_cancle background. Any
                // other value, not only 1, gives the grey 已评价 style.
                if (item.isComment == 0) {
                    holder.setText(R.id.tv_evaluate, "去评价")
                    holder.setTextColor(R.id.tv_evaluate, Color.BLACK)
                    holder.setBackgroundResource(R.id.tv_evaluate, R.drawable.mycourse_cancle)
                } else {
                    holder.setText(R.id.tv_evaluate, "已评价")
                    holder.setTextColor(R.id.tv_evaluate, Color.parseColor("#FFBDBDBD"))
                    holder.setBackgroundResource(R.id.tv_evaluate, R.drawable.mycourse_iscomment)
                }
            }
            // Refunding (5) and refunded (6) remove every action and differ only in their fixed
            // label text.
            5 -> {
                holder.setGone(R.id.tv_evaluate, true)
                holder.setGone(R.id.tv_change_plan, true)
                holder.setGone(R.id.tv_cancel_plan, true)
                holder.setGone(R.id.tv_add_plan, true)
                holder.setVisible(R.id.tv_state, true)
                holder.setText(R.id.tv_state, "退款中")
                holder.setTextColor(R.id.tv_state, Color.parseColor("#FFECECEC"))
            }
            6 -> {
                holder.setGone(R.id.tv_evaluate, true)
                holder.setGone(R.id.tv_change_plan, true)
                holder.setGone(R.id.tv_cancel_plan, true)
                holder.setGone(R.id.tv_add_plan, true)
                holder.setVisible(R.id.tv_state, true)
                holder.setText(R.id.tv_state, "退款完成")
                holder.setTextColor(R.id.tv_state, Color.parseColor("#FFECECEC"))
            }
        }
    }

}
