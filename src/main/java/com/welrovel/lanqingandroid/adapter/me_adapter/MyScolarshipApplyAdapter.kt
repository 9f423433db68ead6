/*
 * Binds ApplyScholarShipBean entries into rows showing the course name and amount.
 */
package com.welrovel.lanqingandroid.adapter.me_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.scholarship_bean.ApplyScholarShipBean

class MyScolarshipApplyAdapter(list: MutableList<ApplyScholarShipBean>):
    BaseQuickAdapter<ApplyScholarShipBean,BaseViewHolder>(R.layout.my_scholarship_account_apply,list) {

        init {
            // Both the row and the apply button report child clicks, which the listener tells
            // apart by view id.
            addChildClickViewIds(R.id.rl_account,R.id.tv_apply)
        }

    override fun convert(holder: BaseViewHolder, item: ApplyScholarShipBean) {
        holder.setText(R.id.tv_name,item.courseName)
        holder.setText(R.id.tv_money,item.price.toString())

    }


}
