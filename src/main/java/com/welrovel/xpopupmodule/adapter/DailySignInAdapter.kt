/*
 * Binds each SignViews item to one day cell of the sign-in grid: the day label, a "+" ticket
 * count, an image picked by whether that day is signed, and text colors picked from isRed and
 * isToday. Cells appear with a scale-in animation.
 */
package com.welrovel.xpopupmodule.adapter

import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.network_module.bean.signin_bean.SignViews
import com.welrovel.xpopupmodule.R

class DailySignInAdapter (data: MutableList<SignViews>) :
    BaseQuickAdapter<SignViews, BaseViewHolder>(R.layout.daily_sign_item, data) {
    init {
        setAnimationWithDefault(AnimationType.ScaleIn)
    }

    override fun convert(holder: BaseViewHolder, item: SignViews) {
        holder.setText(R.id.tv_day, item.day)
        holder.setText(R.id.atv_add_ticket, "+${item.ticketNum}")

        // Only 0 and 1 set a color here; any other isRed value keeps the text color the view
        // already has.
        when(item.isRed) {
            0 -> holder.setTextColor(R.id.atv_add_ticket, Color.parseColor("#979797") )
            1 -> holder.setTextColor(R.id.atv_add_ticket, Color.parseColor("#FF452D") )
        }

        when(item.isSingIn) {
            true -> holder.setImageResource(R.id.img_ticket, R.mipmap.sign_ticket_grey)
            false -> holder.setImageResource(R.id.img_ticket, R.mipmap.sign_ticket_yellow)
        }

       // This runs after the isRed step, so on today's cell these colors replace the one isRed
       // picked.
       if (item.isToday) {
            holder.setBackgroundResource(R.id.ll_sign_bg, R.drawable.sign_in_yellow_bg)
           holder.setTextColor(R.id.tv_day, Color.parseColor("#FF9900") )
           holder.setTextColor(R.id.atv_add_ticket, Color.parseColor("#FFDB04") )
        }


    }
}
