/*
 * Binds Consume records to tenant_consume_item rows. Each row gets an icon and balance text color
 * chosen by the amount's sign, plus its description and a creation date formatted by changeTime.
 * Taps on ll_consume are reported through the adapter's child-click listener.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.tenant_app.bean.Consume
import java.text.SimpleDateFormat
import java.util.Date

class TenantConsumeListAdapter(list: MutableList<Consume>) : BaseQuickAdapter<Consume, BaseViewHolder>(R.layout.tenant_consume_item,list){
    init {
        addChildClickViewIds(R.id.ll_consume)

    }
    //格式化时间
    fun changeTime( millisecond:Long):String {
        // Reads millisecond as epoch milliseconds and builds a new formatter per call, which uses
        // the device's default locale and time zone and keeps only the year, month and day.
        val date = Date(millisecond)
        val format = SimpleDateFormat("yyyy年MM月dd日")
        val time = format.format(date)
        return time
    }
    override fun convert(holder: BaseViewHolder, item: Consume) {
            // A negative amount already carries its minus sign from toString, so only the other
            // branch adds one; zero falls there and shows as +0.
            if (item.amount < 0){
                holder.setImageResource(R.id.ic, R.mipmap.tenant_green)
                holder.setText(R.id.tv_balance,item.amount.toString())
                holder.setTextColor(R.id.tv_balance, Color.parseColor("#F84B48"))
            }else{
                holder.setImageResource(R.id.ic, R.mipmap.tenant_blue)
                holder.setText(R.id.tv_balance,"+"+item.amount)
                holder.setTextColor(R.id.tv_balance, Color.parseColor("#FF00D2A5"))
            }
            holder.setText(R.id.tv_description,item.description)
            holder.setText(R.id.tv_time,changeTime(item.createTime))
    }
}
