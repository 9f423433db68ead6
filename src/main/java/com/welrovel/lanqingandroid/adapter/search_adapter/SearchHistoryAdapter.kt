/*
 * Shows each search-history string as one row's tv_name text, and registers rl_search_history for
 * child clicks so the host receives the position of the tapped entry.
 */
package com.welrovel.lanqingandroid.adapter.search_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R

class SearchHistoryAdapter(data: MutableList<String>): BaseQuickAdapter<String,BaseViewHolder>(R.layout.search_item_history,data){
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_name,item)
    }
    init {
        addChildClickViewIds(R.id.rl_search_history)
    }
}
