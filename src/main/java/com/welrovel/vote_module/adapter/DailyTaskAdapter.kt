/*
 * Binds daily task rows, each showing the task name, description, ticket reward and button text,
 * and loading the logo from the item's url. The button view is registered as a child click view,
 * so its taps reach the adapter's child click listener instead of the row click.
 */
package com.welrovel.vote_module.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.basemodule.util.MyGlideImageLoader
import com.welrovel.network_module.bean.vote_bean.DailyTaskView
import com.welrovel.vote_module.R

class DailyTaskAdapter(date: MutableList<DailyTaskView>) :
    BaseQuickAdapter<DailyTaskView, BaseViewHolder>(
        R.layout.daily_task_item, date
    ) {

    init {
        // Registered in init, so the button id is known before any row is bound.
        addChildClickViewIds(R.id.tv_buttonText)
    }

    override fun convert(holder: BaseViewHolder, item: DailyTaskView) {
        holder.setText(R.id.atv_taskName, item.taskName)
        holder.setText(R.id.tv_description, item.description)
        // The reward gets a leading plus, e.g. 5 becomes "+5".
        holder.setText(R.id.atv_availableTicketNum, "+${item.availableTicketNum.toString()}")
        holder.setText(R.id.tv_buttonText, item.buttonText)
        //加载logo
        MyGlideImageLoader.displayImage(
            context,
            item.url,
            holder.getView<ImageView>(R.id.img_logo)
        )
    }


}
