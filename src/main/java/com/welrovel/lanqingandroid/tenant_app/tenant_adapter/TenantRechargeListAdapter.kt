/*
 * Binds Record entries to tenant_recharge_item rows, showing surplusIcon after a fixed prefix, the
 * amount, and the creation date as year, month and day. Taps on tv_more_details are reported as
 * child clicks.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.tenant_app.bean.Record
import java.text.SimpleDateFormat
import java.util.Date

class TenantRechargeListAdapter(list: MutableList<Record>) : BaseQuickAdapter<Record, BaseViewHolder>(R.layout.tenant_recharge_item,list) {

    init {
        addChildClickViewIds(R.id.tv_more_details)
    }

    //格式化时间
    fun changeTime( millisecond:Long):String {
        // Creates a formatter on every call, so the date follows the device's default locale and
        // time zone, and any time of day is dropped.
        val date = Date(millisecond)
        val format = SimpleDateFormat("yyyy年MM月dd日")
        val time = format.format(date)
        return time
    }
    override fun convert(holder: BaseViewHolder, item: Record) {
        holder.setText(R.id.tv_surplusIcon,"充值蓝青币"+item.surplusIcon)
        holder.setText(R.id.tv_balance,item.amount.toString())
        holder.setText(R.id.tv_date,changeTime(item.createTime!!))

    }
}
