/*
 * Lists EvaluationBean messages as selectable options in tenantevaluation_item rows, with at most
 * one row highlighted. A caller passes the picked index to selectItem, which stores it and redraws
 * every row. convert then compares each holder's layoutPosition with that index to choose
 * highlighted or plain text color and background, so the index must match the row's adapter
 * position.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.EvaluationBean

class TenantEvaluationAdapter(list: MutableList<EvaluationBean>) : BaseQuickAdapter<EvaluationBean, BaseViewHolder>(R.layout.tenantevaluation_item,list) {

    /**
     * -1 until a grade is picked. convert paints each row from it, so a row that is bound again
     * shows its own state.
     */
    var position = -1
        private set

    init {
        addChildClickViewIds(R.id.tv_item)
    }

    //点击高亮
    fun selectItem(position: Int){
        this.position = position
        // A full refresh is used because both the previously picked row and the newly picked row
        // must be rebound to swap their styles.
        notifyDataSetChanged()
    }
    override fun convert(holder: BaseViewHolder, item: EvaluationBean) {
    holder.setText(R.id.tv_item,item.message)
        if (holder.layoutPosition == position) {
            //选中的高亮
            holder.setTextColor(R.id.tv_item, Color.parseColor("#FF00D2A5"))
            holder.setBackgroundResource(R.id.tv_item, R.drawable.tenantevaluation_green)
        } else {
            //其余为未选中样式
            holder.setTextColor(R.id.tv_item, Color.BLACK)
            holder.setBackgroundResource(R.id.tv_item, R.drawable.tenantevaluation_grey)
        }
    }
}
