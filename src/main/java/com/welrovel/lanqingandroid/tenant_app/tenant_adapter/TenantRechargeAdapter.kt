package com.welrovel.lanqingandroid.tenant_app.tenant_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantRechargeActivity.RechargeMoenyItem

class TenantRechargeAdapter(list: MutableList<RechargeMoenyItem>) : BaseQuickAdapter<RechargeMoenyItem, BaseViewHolder>(R.layout.tenant_moeny_item,list) {

    /**
     * The picked amount's position, -1 until one is picked. convert paints each row from it, so a
     * row that is bound again shows its own state.
     */
    private var position = -1

    init {
        addChildClickViewIds(R.id.rl_money_item)
    }

    //点击高亮
    fun selectItem(position:Int){
        this.position = position
        notifyDataSetChanged()
    }
    override fun convert(holder: BaseViewHolder, item: RechargeMoenyItem) {
        // Green marks the picked amount with no bonus, and red marks it with a bonus. The rest are grey.
        holder.setBackgroundResource(R.id.rl_money_item, when {
            holder.layoutPosition != position -> R.drawable.tenant_moeny_grey
            item.presented == 0 -> R.drawable.tenant_moeny_green
            else -> R.drawable.tenant_moeny_red
        })
        holder.setText(R.id.tv_recharge_money,item.rechargeMoeny.toString())
        // With no bonus the bonus label is hidden. Otherwise it shows "赠" followed by the bonus.
        if (item.presented == 0 ){
            holder.setVisible(R.id.tv_present_money,false)
        }else{
            holder.setVisible(R.id.tv_present_money,true)
            holder.setText(R.id.tv_present_money,"赠"+item.presented)
        }
    }
}
