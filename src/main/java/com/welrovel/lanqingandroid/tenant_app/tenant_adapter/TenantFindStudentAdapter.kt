/*
 * Binds FindStudent entries to tenant_findstudent_item rows by copying name, time, course name,
 * cost description, city and remark into text views. Taps on tv_chat and ll_find both reach the
 * adapter's child-click listener.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.tenant_app.bean.FindStudent

class TenantFindStudentAdapter(list: MutableList<FindStudent>) : BaseQuickAdapter<FindStudent, BaseViewHolder>(R.layout.tenant_findstudent_item,list) {
    init {
        addChildClickViewIds(R.id.tv_chat,R.id.ll_find)
    }
    override fun convert(holder: BaseViewHolder, item: FindStudent) {
        holder.setText(R.id.tv_name,item.name)
        holder.setText(R.id.tv_time,item.time)
        // courseName fills the view with id tv_teacherName.
        holder.setText(R.id.tv_teacherName,item.courseName)
        holder.setText(R.id.tv_costDescription,item.costDescription.toString())
        holder.setText(R.id.tv_cityName,item.cityName)
        holder.setText(R.id.tv_remark,item.remark)
    }
}
