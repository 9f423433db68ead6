package com.welrovel.lanqingandroid.tenant_app.tenant_adapter

import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.tenant_app.tenant_ui.activity.TenantRechargeActivity.RechargeMoenyItem

class TenantRechargeAdapter(list: MutableList<RechargeMoenyItem>) : BaseQuickAdapter<RechargeMoenyItem, BaseViewHolder>(R.layout.tenant_moeny_item,list) {

    /**
     * Row containers are kept in bind order so selectItem can reach them by position.
     */
    private var list2: MutableList<RelativeLayout> = mutableListOf()

    init {
        addChildClickViewIds(R.id.rl_money_item)
    }

    //点击高亮
    fun selectItem(position:Int){
        for (i in  0 until data.size){
            list2[i].setBackgroundResource(R.drawable.tenant_moeny_grey)
        }
        // Green marks an amount with no bonus, and red marks one with a bonus.
        if (data[position].presented == 0){
            list2[position].setBackgroundResource(R.drawable.tenant_moeny_green)
        }else{
            list2[position].setBackgroundResource(R.drawable.tenant_moeny_red)
        }
    }
    override fun convert(holder: BaseViewHolder, item: RechargeMoenyItem) {
        list2.add(holder.getView<RelativeLayout>(R.id.rl_money_item))
        holder.setText(R.id.tv_recharge_money,item.rechargeMoeny.toString())
        // With no bonus the bonus label is hidden. Otherwise it shows "赠" followed by the bonus.
        if (item.presented == 0 ){
            holder.setVisible(R.id.tv_present_money,false)
        }else{
            holder.setText(R.id.tv_present_money,"赠"+item.presented)
        }
    }
}
