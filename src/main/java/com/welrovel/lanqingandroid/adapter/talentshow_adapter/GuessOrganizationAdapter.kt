/*
 * Lists StoreSimpleView suggestions by name only, one per row, and registers rl_store for child
 * clicks so the host can act on the tapped store's position.
 */
package com.welrovel.lanqingandroid.adapter.talentshow_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.talentshow_bean.StoreSimpleView

class GuessOrganizationAdapter (list: MutableList<StoreSimpleView>): BaseQuickAdapter<StoreSimpleView,BaseViewHolder>(R.layout.guessorganization_item,list){
    init {
        addChildClickViewIds(R.id.rl_store)
    }
    override fun convert(holder: BaseViewHolder, item: StoreSimpleView) {
        holder.setText(R.id.tv_name,item.name)
    }

}
