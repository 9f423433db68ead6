/*
 * Binds SMItemStudent entries to tenant_sm_potential_item rows showing nickname and introduce,
 * with tv_chat taps reported as child clicks.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.tenant_app.bean.SMItemStudent

class TenantSmPotentialAdapter(list: MutableList<SMItemStudent>) : BaseQuickAdapter<SMItemStudent, BaseViewHolder>(R.layout.tenant_sm_potential_item,list) {


    init {
        addChildClickViewIds(R.id.tv_chat)
    }
    override fun convert(holder: BaseViewHolder, item: SMItemStudent) {
        holder.setText(R.id.tv_name,item.nickName)
        // A null introduce skips setText entirely, so tv_des keeps whatever text it held before
        // this bind.
        item.introduce?.let { holder.setText(R.id.tv_des, it) }
    }
}
