/*
 * Binds applied scholarship records into account rows showing course name, amount, time and
 * description, with the row container as the only child-click target.
 */
package com.welrovel.lanqingandroid.adapter.me_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.scholarship_bean.AppliedScholarShipBean

class MyScolarshipAppliedAdapter(list: MutableList<AppliedScholarShipBean>) :
    BaseQuickAdapter<AppliedScholarShipBean, BaseViewHolder>(
        R.layout.my_scholarship_account_applied, list
    ) {

    init {
        addChildClickViewIds(R.id.rl_account)
    }

    override fun convert(holder: BaseViewHolder, item: AppliedScholarShipBean) {
        holder.setText(R.id.tv_name, item.courseName)
        // The price is converted with toString, so its formatting follows the field's own type,
        // and no currency sign is added.
        holder.setText(R.id.tv_money, item.price.toString())
        holder.setText(R.id.tv_data, item.time)
        holder.setText(R.id.tv_type, item.description)
    }
}
