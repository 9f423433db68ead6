/*
 * Shows a list of courses passed in through the launching Intent rather than fetched, and opens
 * the course detail screen for a tapped row. startActivity stores the list under the "course"
 * extra, and initData reads it back from the same key.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_course

import android.content.Context
import android.content.Intent
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.home_adapter.HomeCourseAdapter
import com.welrovel.lanqingandroid.base.BaseActivity
import com.welrovel.lanqingandroid.bean.course_bean.CourseBean
import kotlinx.android.synthetic.main.activity_teacher_course.*
import java.io.Serializable

class TeacherCourseActivity : BaseActivity() {
    private lateinit var adapter: HomeCourseAdapter

    override fun initData() {
        // The extra is cast back to MutableList, so the caller must pass a list that is both
        // Serializable and mutable, such as ArrayList.
        val list=intent.getSerializableExtra("course") as MutableList<CourseBean>
        adapter= HomeCourseAdapter(list)
        Rv_course.adapter=adapter

    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener { finish() }
        adapter.setOnItemClickListener { _, _, position->
            CourseDetailActivity.startActivity(adapter.data[position].id,mActivity)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_teacher_course
    }

    companion object{
        fun startActivity(context: Context,list:List<CourseBean>){
            val intent=Intent(context,TeacherCourseActivity::class.java)
            // If the given list type does not implement Serializable, this cast throws
            // ClassCastException.
            intent.putExtra("course",list as Serializable)
            context.startActivity(intent)
        }
    }
}
