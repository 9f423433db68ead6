/*
 * Renders ticket options as rows whose single text view shows the ticket count. That view is
 * styled from the isSelect and isReach flags of each SelectTicketBean, and taps on it are reported
 * as child clicks.
 */
package com.welrovel.talentshow_module.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.talentshow_module.bean.SelectTicketBean
import com.welrovel.talentshowmodule.R

class SelectTicketAdapter(data: MutableList<SelectTicketBean>) :
    BaseQuickAdapter<SelectTicketBean, BaseViewHolder>(R.layout.xpopup_select_ticket_item, data) {

    init {

        // Registering the id routes taps on the count view to the adapter's item child click
        // listener.
        addChildClickViewIds(R.id.atv_ticket_num)

    }

    /**
     * Only reads isSelect and isReach, so a changed selection shows only after the bean is updated
     * and the row is rebound.
     */
    override fun convert(holder: BaseViewHolder, item: SelectTicketBean) {
        var select = item.isSelect
        if (select) {
            holder.setBackgroundResource(R.id.atv_ticket_num, R.drawable.select_ticket_bg)
            holder.setTextColor(R.id.atv_ticket_num, Color.parseColor("#00D2A5"))
        } else if (!select) {
            holder.setBackgroundResource(R.id.atv_ticket_num, R.drawable.unselect_ticket_bg)
            holder.setTextColor(R.id.atv_ticket_num, Color.parseColor("#333333"))
        }
        val reach = item.isReach
        if (reach) {
            holder.setTextColor(R.id.atv_ticket_num, Color.parseColor("#333333"))
        }else if(!reach){
            holder.setTextColor(R.id.atv_ticket_num, Color.parseColor("#BDBDBD"))
        }
        holder.setText(R.id.atv_ticket_num, item.num)

    }
}
