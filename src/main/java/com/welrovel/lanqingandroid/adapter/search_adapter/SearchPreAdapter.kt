/*
 * Lists search suggestions and colours the first place where the typed query occurs inside each
 * one. The host must set search before refreshing the rows, because convert reads it only at bind
 * time.
 */
package com.welrovel.lanqingandroid.adapter.search_adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R

class SearchPreAdapter(data: MutableList<String>):BaseQuickAdapter<String,BaseViewHolder>(R.layout.search_pre_item,data){
    init {
        addChildClickViewIds(R.id.rl_pre)
    }
    var search=""

    override fun convert(holder: BaseViewHolder, item: String) {
        // An empty query would match at index 0, so it falls through to plain text. For item
        // "piano class" and search "ano", indexOf gives 2 and the span covers 2 to 5; any later
        // match stays uncoloured.
        if (item.indexOf(search) !=-1&&search.length>0){
            val builder=SpannableStringBuilder(item)
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#FF00D2A5")), item.indexOf(search),
                item.indexOf(search)+search.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.getView<TextView>(R.id.tv_name).text=builder
        }else{
            holder.setText(R.id.tv_name,item)
        }
    }


}
