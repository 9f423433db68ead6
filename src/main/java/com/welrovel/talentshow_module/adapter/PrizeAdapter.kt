/*
 * Fills one prize row per PrizeBean. Price, name, count and level go into text views, and the
 * cover loads through MyGlideImageLoader. The first four rows also get their own level text color
 * and badge background.
 */
package com.welrovel.talentshow_module.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.basemodule.util.MyGlideImageLoader
import com.welrovel.network_module.bean.talentshow_bean.PrizeBean
import com.welrovel.talentshowmodule.R

class PrizeAdapter(data: MutableList<PrizeBean>) :
    BaseQuickAdapter<PrizeBean, BaseViewHolder>(R.layout.competition_prizes_module_item, data) {
    override fun convert(holder: BaseViewHolder, item: PrizeBean) {
        // Price and count get a fixed prefix, so a price of 50 and a num of 2 read "¥50" and "x2".
        holder.setText(R.id.atv_moeny, "¥" + item.price)
        holder.setText(R.id.atv_name, item.name)
        holder.setText(R.id.atv_num, "x" + item.num)
        holder.setText(R.id.tv_no, item.level)
        MyGlideImageLoader.displayImage(
            context,
            item.cover,
            holder.getView(R.id.img_prize)
        )
        // The style is chosen by the row's adapter position, not by item.level, so the order of
        // the data list decides which badge a prize gets. Only positions 0 to 3 are styled here.
        when (holder.adapterPosition) {
            0 -> {
                holder.setTextColor(R.id.tv_no, Color.parseColor("#FFBE14"))
                holder.setBackgroundResource(R.id.tv_no, R.drawable.pirze_no_1)
            }
            1 -> {
                holder.setTextColor(R.id.tv_no, Color.parseColor("#705BF9"))
                holder.setBackgroundResource(R.id.tv_no, R.drawable.pirze_no_2)
            }
            2 -> {
                holder.setTextColor(R.id.tv_no, Color.parseColor("#A05E4E"))
                holder.setBackgroundResource(R.id.tv_no, R.drawable.pirze_no_3)
            }
            3 -> {
                holder.setTextColor(R.id.tv_no, Color.parseColor("#00D2A5"))
                holder.setBackgroundResource(R.id.tv_no, R.drawable.pirze_no_4)
            }
        }
    }
}
