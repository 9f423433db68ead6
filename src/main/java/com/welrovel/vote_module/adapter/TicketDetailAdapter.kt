/*
 * Binds ticket flow rows, showing the description, the time and a signed, colored ticket count
 * chosen by flowingType.
 */
package com.welrovel.vote_module.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.network_module.bean.vote_bean.TicketDetailItemBean
import com.welrovel.vote_module.R

class TicketDetailAdapter(date: MutableList<TicketDetailItemBean>) :
    BaseQuickAdapter<TicketDetailItemBean, BaseViewHolder>(
        R.layout.ticket_detail_item, date
    ) {

    override fun convert(holder: BaseViewHolder, item: TicketDetailItemBean) {
        holder.setText(R.id.atv_description, item.description)
        holder.setText(R.id.tv_time, item.time)
        // flowingType 0 is shown with a minus sign in green, e.g. 3 becomes "-3", and 1 with a
        // plus sign in red-orange. Any other value sets neither text nor color, so a reused view
        // keeps the previous row's count and color.
        when (item.flowingType) {
            0 -> {
                holder.setTextColor(R.id.atv_ticketNumber, Color.parseColor("#00D2A5"))
                holder.setText(R.id.atv_ticketNumber, "-${item.ticketNumber}")
            }
            1 -> {
                holder.setTextColor(R.id.atv_ticketNumber, Color.parseColor("#FC5130"))
                holder.setText(R.id.atv_ticketNumber, "+${item.ticketNumber}")
            }
        }


    }


}
