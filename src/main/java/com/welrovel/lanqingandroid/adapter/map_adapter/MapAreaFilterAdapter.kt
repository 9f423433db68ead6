/*
 * Binds AreaBean entries into filter rows using the shared filter-item layout, showing each area's
 * name and registering the row container as a child-click target.
 */
package com.welrovel.lanqingandroid.adapter.map_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.amap_bean.AreaBean

class MapAreaFilterAdapter : BaseQuickAdapter<AreaBean, BaseViewHolder>{

    private lateinit var adcode:String

    constructor(data: MutableList<AreaBean>):super(R.layout.xpopup_filter_item, data){
        addChildClickViewIds(R.id.rl_filter)
    }

    /**
     * Stores the area code that convert compares against each row's adcode.
     */
    constructor(data:MutableList<AreaBean>,adcode:String):this(data){
        this.adcode = adcode
    }

    override fun convert(holder: BaseViewHolder, item: AreaBean) {
        holder.setText(R.id.tv_item,item.name)
        if (adcode == item.adcode){
        }
    }
}
