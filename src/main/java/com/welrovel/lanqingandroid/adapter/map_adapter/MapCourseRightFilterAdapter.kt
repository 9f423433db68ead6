/*
 * Lists SecondTagView entries as name-only rows in the shared filter-item layout, with the row
 * container registered for child clicks; no selection state is drawn here.
 */
package com.welrovel.lanqingandroid.adapter.map_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.course_bean.SecondTagView

class MapCourseRightFilterAdapter : BaseQuickAdapter<SecondTagView, BaseViewHolder>{
    constructor(data: MutableList<SecondTagView>):super(R.layout.xpopup_filter_item, data){
        addChildClickViewIds(R.id.rl_filter)
    }

    override fun convert(holder: BaseViewHolder, item: SecondTagView) {
        holder.setText(R.id.tv_item,item.name)
    }

}
