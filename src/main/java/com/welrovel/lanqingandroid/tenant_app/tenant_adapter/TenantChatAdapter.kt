/*
 * Binds a list of strings to tenant_chat_item rows, but convert sets nothing, so every row shows
 * its layout exactly as inflated.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R

class TenantChatAdapter(list:MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.tenant_chat_item,list){
    override fun convert(holder: BaseViewHolder, item: String) {
    }
}
