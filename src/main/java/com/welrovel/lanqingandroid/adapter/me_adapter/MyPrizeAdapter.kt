/*
 * Lists a user's prizes with the competition name, the prize name and a status label whose text,
 * background and text color depend on the numeric status in MyPrizeItemBean. Statuses 0 to 4 each
 * have their own label; 1, 3 and 4 share the delivery background and a dark text color. Because
 * rows are recycled, convert first resets the label's text color to the one cached on the view,
 * then applies the status-specific overrides.
 */
package com.welrovel.lanqingandroid.adapter.me_adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.prize_bean.MyPrizeItemBean

class MyPrizeAdapter(list: MutableList<MyPrizeItemBean>) : BaseQuickAdapter<MyPrizeItemBean, BaseViewHolder>(R.layout.my_prize_item, list) {
    init {
        addChildClickViewIds(R.id.rl_myreward)
    }

    override fun convert(holder: BaseViewHolder, item: MyPrizeItemBean) {
        //竞赛名称
        holder.setText(R.id.atv_competitionName, item.competitionName)
        //奖品名称
        holder.setText(R.id.tv_rewardName, item.rewardName)
        //奖品状态
        restoreStateTextColor(holder)
        // Statuses 0 and 2 set no text color, so they rely on the reset above; without it, a row
        // recycled from status 1 would keep the dark color.
        when (item.status) {
            0 -> {
                holder.setText(R.id.tv_state, "领取奖品")
                holder.setBackgroundResource(
                    R.id.tv_state,
                    R.drawable.myhonor_reward_get
                )
            }
            1 -> {
                holder.setText(R.id.tv_state, "发货中")
                holder.setTextColor(R.id.tv_state, Color.parseColor("#333333"))
                holder.setBackgroundResource(
                    R.id.tv_state,
                    R.drawable.myhonor_reward_deliver
                )
            }
            2 -> {
                holder.setText(R.id.tv_state, "已发放")
                holder.setBackgroundResource(
                    R.id.tv_state,
                    R.drawable.myhonor_reward_confirmreceipt
                )
            }
            3 -> {
                holder.setText(R.id.tv_state, "涉嫌作弊")
                holder.setTextColor(R.id.tv_state, Color.parseColor("#333333"))
                holder.setBackgroundResource(
                    R.id.tv_state,
                    R.drawable.myhonor_reward_deliver
                )
            }
            4 -> {
                holder.setText(R.id.tv_state, "已收货")
                holder.setTextColor(R.id.tv_state, Color.parseColor("#333333"))
                holder.setBackgroundResource(
                    R.id.tv_state,
                    R.drawable.myhonor_reward_deliver
                )
            }
        }
    }

    /**
     * Caches the label's original ColorStateList in a view tag keyed by R.id.tv_state on the first
     * bind and reapplies it on every bind, so the layout default survives later setTextColor
     * calls.
     */
    private fun restoreStateTextColor(holder: BaseViewHolder) {
        val tv = holder.getView<TextView>(R.id.tv_state)
        val original = tv.getTag(R.id.tv_state) as? ColorStateList
            ?: tv.textColors.also { tv.setTag(R.id.tv_state, it) }
        tv.setTextColor(original)
    }
}
