/*
 * Binds each Reward to a row with its name, creation time and a status button whose label,
 * background and text colour come from item.status. Taps on rl_myreward are registered as child
 * clicks, so the owner handles them through the adapter's child click listener. The button's first
 * colours are kept in its own view tag, so rows that the RecyclerView reuses can restore them.
 */
package com.welrovel.lanqingandroid.adapter.me_adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.honor_bean.Reward

class MyHonorRewardAdapter(list: MutableList<Reward>) :
    BaseQuickAdapter<Reward, BaseViewHolder>(R.layout.myhonor_reward_item, list) {

    init {
        addChildClickViewIds(R.id.rl_myreward)
    }

    override fun convert(holder: BaseViewHolder, item: Reward) {
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_createTime, item.createTime)
        // Only statuses 0–4 update btn_type. Statuses 1, 3 and 4 share the dark text and deliver
        // background. Statuses 0 and 2 restore the text colour btn_type had when first bound.
        val btnType = holder.getView<TextView>(R.id.btn_type)
        // On the first bind of a btn_type view, its colours are saved to the tag before any status
        // changes them. Later binds of that reused view read the tag, so a row that showed status
        // 1 (#333333) and is reused for status 0 gets its layout colour back. If the tag holds
        // anything other than a ColorStateList, the current colours are taken and the tag is
        // overwritten.
        val defaultColors = btnType.tag as? ColorStateList ?: btnType.textColors.also { btnType.tag = it }
        when (item.status) {
            0 -> { //未领取
                holder.setText(R.id.btn_type, "领取奖品")
                    .setBackgroundResource(R.id.btn_type, R.drawable.myhonor_reward_get)
                btnType.setTextColor(defaultColors)
            }
            1 -> { //发货中
                holder.setText(R.id.btn_type, "发货中")
                    .setTextColor(R.id.btn_type, Color.parseColor("#333333"))
                    .setBackgroundResource(R.id.btn_type, R.drawable.myhonor_reward_deliver)
            }
            2 -> { //已发放
                holder.setText(R.id.btn_type, "已发放")
                    .setBackgroundResource(R.id.btn_type, R.drawable.myhonor_reward_confirmreceipt)
                btnType.setTextColor(defaultColors)
            }
            3 -> { //涉嫌作弊
                holder.setText(R.id.btn_type, "涉嫌作弊")
                    .setTextColor(R.id.btn_type, Color.parseColor("#333333"))
                    .setBackgroundResource(R.id.btn_type, R.drawable.myhonor_reward_deliver)
            }
            4 -> { //已收货
                holder.setText(R.id.btn_type, "已收货")
                    .setTextColor(R.id.btn_type, Color.parseColor("#333333"))
                    .setBackgroundResource(R.id.btn_type, R.drawable.myhonor_reward_deliver)
            }
        }
    }
}
