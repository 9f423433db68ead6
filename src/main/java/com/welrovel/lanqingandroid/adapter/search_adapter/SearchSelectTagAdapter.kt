/*
 * Shows SecondTagView tags as chips styled by each item's isSelect flag. The adapter never changes
 * that flag: the host toggles it when tv_slect_tag is clicked and must then notify the adapter to
 * restyle the chip.
 */
package com.welrovel.lanqingandroid.adapter.search_adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.course_bean.SecondTagView

class SearchSelectTagAdapter(data: MutableList<SecondTagView>): BaseQuickAdapter<SecondTagView,BaseViewHolder>(R.layout.search_select_tag,data){
    init {
       addChildClickViewIds(R.id.tv_slect_tag)
    }

    /**
     * Both branches set the text colour and the background because row views are recycled;
     * dropping one would carry a previous tag's selected look onto an unselected tag.
     */
    override fun convert(holder: BaseViewHolder, item: SecondTagView) {
        holder.setText(R.id.tv_slect_tag, item.name)
        if (item.isSelect){
            holder.getView<TextView>(R.id.tv_slect_tag).setTextColor(Color.parseColor("#FF00D2A5"))
            holder.getView<TextView>(R.id.tv_slect_tag).setBackgroundResource(R.drawable.search_select_tag)
        }else{
            holder.getView<TextView>(R.id.tv_slect_tag).setTextColor(Color.parseColor("#FF333333"))
            holder.getView<TextView>(R.id.tv_slect_tag).setBackgroundResource(R.drawable.search_unselect_tag)
        }
    }
}
