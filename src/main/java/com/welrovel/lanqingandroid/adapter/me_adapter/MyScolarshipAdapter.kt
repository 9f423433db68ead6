/*
 * Binds scholarship records to rows showing the name, the amount with a leading "+", the date and
 * a status label chosen by item.type. Taps on rl_account are reported as child clicks.
 */
package com.welrovel.lanqingandroid.adapter.me_adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.scholarship_bean.ScholarshipItemBean

class MyScolarshipAdapter(list: MutableList<ScholarshipItemBean>) :
    BaseQuickAdapter<ScholarshipItemBean, BaseViewHolder>(
        R.layout.my_scholarship_account_item, list
    ) {

    /**
     * Shared by all rows: taken from the tv_type of the first row bound, before any colour is set,
     * and reused to undo the red of type 1 when a row is reused.
     */
    private var defaultTypeColors: ColorStateList? = null

    init {
        addChildClickViewIds(R.id.rl_account)
    }

    override fun convert(holder: BaseViewHolder, item: ScholarshipItemBean) {
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_number, "+" + item.scholarship)
            .setText(R.id.tv_data, item.date)
        // Type 1 sets red; types 0 and 2 restore the layout's colour. Any type outside 0–2 leaves
        // tv_type as the recycled row had it.
        val tvType = holder.getView<TextView>(R.id.tv_type)
        val defaultColors = defaultTypeColors ?: tvType.textColors.also { defaultTypeColors = it }
        when (item.type) {
            0 -> {
                holder.setText(R.id.tv_type, "申请中")
                tvType.setTextColor(defaultColors)
            }
            2 -> {
                holder.setText(R.id.tv_type, "已到账")
                tvType.setTextColor(defaultColors)
            }
            1 -> {
                holder.setText(R.id.tv_type, "未通过")
                holder.setTextColor(R.id.tv_type, Color.parseColor("#FC5130"))
            }
        }
    }
}
