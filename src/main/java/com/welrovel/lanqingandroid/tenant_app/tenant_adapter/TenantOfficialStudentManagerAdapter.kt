/*
 * Binds DoingOrEnd courses to tenant_official_student_course rows. The cover and the teacher icon
 * load through GlideImageLoader, the icon in circle form, and course name, teacher name and hours
 * fill text views. The constructor's type applies to every row alike and decides whether a grade
 * label is made visible. Taps on rl_startComment and ll_courseinfo are reported as child clicks.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.tenant_app.bean.DoingOrEnd
import com.welrovel.lanqingandroid.util.GlideImageLoader

class TenantOfficialStudentManagerAdapter(list: MutableList<DoingOrEnd>,val type: Int) : BaseQuickAdapter<DoingOrEnd, BaseViewHolder>(R.layout.tenant_official_student_course,list) {
    init {
        addChildClickViewIds(R.id.rl_startComment, R.id.ll_courseinfo)
    }
    override fun convert(holder: BaseViewHolder, item: DoingOrEnd) {
        GlideImageLoader.displayImage(context, item.cover,holder.getView(R.id.img))
        holder.setText(R.id.tv_name,item.courseName)
        holder.setText(R.id.tv_teacher_name,item.teacherName)
        holder.setText(R.id.tv_course_time,item.hours.toString())
        GlideImageLoader.displayCircleImage(context,item.icon,holder.getView(R.id.img_teacher))
        if (type == 1){
            holder.setVisible(R.id.tv_commentType,true)
            // commentType 0 through 4 each set one grade label. Any other value sets no text,
            // leaving whatever the view held from its layout or an earlier bind.
            when(item.commentType){
                0 -> holder.setText(R.id.tv_commentType,"成绩超群")
                1 -> holder.setText(R.id.tv_commentType,"成绩优异")
                2 -> holder.setText(R.id.tv_commentType,"成绩良好")
                3 -> holder.setText(R.id.tv_commentType,"成绩一般")
                4 -> holder.setText(R.id.tv_commentType,"不及格")
            }
        }

    }
}
