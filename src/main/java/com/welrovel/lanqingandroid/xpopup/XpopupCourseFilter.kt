/*
 * Shows a two-column course filter. The left list holds the caller's CourseClassify categories and
 * the right list shows the second-level tags of the selected category. initPopupContent builds
 * both adapters and marks the category at leftPosition, and onCreate then attaches click handlers
 * that rely on those adapters already existing. Selection lives in the isSelect flags of the
 * shared list items, and choices reach the caller through SelectCourseItemListner.
 */
package com.welrovel.lanqingandroid.xpopup

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import com.lxj.xpopup.impl.PartShadowPopupView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.map_adapter.MapCourseLeftFilterAdapter
import com.welrovel.lanqingandroid.adapter.map_adapter.MapCourseRightFilterAdapter
import com.welrovel.lanqingandroid.bean.course_bean.CourseClassify
import kotlinx.android.synthetic.main.xpopup_course.view.*

/**
 * 功能描述： 地图界面的课程筛选弹窗
 */
class XpopupCourseFilter(
    context: Context, val list: List<CourseClassify>, var leftPosition: Int = 0,
) :
    PartShadowPopupView(context) {
    private lateinit var courseLeftAdapter: MapCourseLeftFilterAdapter
    private lateinit var courseRightAdapter: MapCourseRightFilterAdapter
    // Both click handlers call this unconditionally, so setslectitem must run before any tap or
    // the unset lateinit throws.
    private lateinit var selectCourseListner: SelectCourseItemListner

    fun setslectitem(listener: SelectCourseItemListner) {
        selectCourseListner = listener

    }

    override fun onCreate() {
        super.onCreate()
        initListener()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_course
    }

    override fun initPopupContent() {
        super.initPopupContent()

        //左侧标签
        courseLeftAdapter = MapCourseLeftFilterAdapter(list as MutableList<CourseClassify>)

        //默认选中左侧指定项
        if (courseLeftAdapter.data.size != 0) {
            // leftPosition must be a valid index. With three categories, leftPosition 2 marks the
            // third one, while 3 throws IndexOutOfBoundsException.
            list[leftPosition].isSelect = true
        }
        Rv_course_left.layoutManager = LinearLayoutManager(context)
        Rv_course_left.adapter = courseLeftAdapter

        if (list.isNotEmpty()) {
            // An empty list gets an empty right column instead of indexing into it.
            courseRightAdapter = MapCourseRightFilterAdapter(list[leftPosition].secondTagViews)
        } else {
            courseRightAdapter = MapCourseRightFilterAdapter(ArrayList())
        }
        
        //右侧二级标签
        Rv_course_right.layoutManager = LinearLayoutManager(context)
        Rv_course_right.adapter = courseRightAdapter
    }

    // A left tap clears every flag, marks only the tapped category, stores it in leftPosition and
    // swaps the right column to its tags. A right tap reports the tag's id, name, pid and pname
    // with its position and the current leftPosition.
    private fun initListener() {

        //左侧分类
        courseLeftAdapter.setOnItemChildClickListener { adapter, view, position ->

            for (i in 0 until courseLeftAdapter.data.size) {
                list[i].isSelect = false
            }
            list[position].isSelect = true
            leftPosition = position
            courseLeftAdapter.notifyDataSetChanged()
            courseRightAdapter.setNewInstance(list[position].secondTagViews)

            // A category whose id is empty is reported at once, with its name as both names, its
            // id as pId and leftPosition 0, and the popup closes. Other categories keep the popup
            // open for a right-column pick.
            if (courseLeftAdapter.data[position].id == "") {
                selectCourseListner.selectCourseItem(
                    "",
                    courseLeftAdapter.data[position].name,
                    courseLeftAdapter.data[position].id,
                    courseLeftAdapter.data[position].name,
                    position,
                    0
                )
                dismiss()

            }
        }

        //右侧分类
        courseRightAdapter.setOnItemChildClickListener { adapter, view, position ->

            selectCourseListner.selectCourseItem(
                courseRightAdapter.data[position].id,
                courseRightAdapter.data[position].name,
                courseRightAdapter.data[position].pid,
                courseRightAdapter.data[position].pname,
                position, leftPosition
            )
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // The flags belong to the caller's objects, so they are reset here. Otherwise a later
        // popup built from the same list would start with stale marks.
        for (i in 0 until courseLeftAdapter.data.size) {
            list[i].isSelect = false
        }
    }

    interface SelectCourseItemListner {
        fun selectCourseItem(
            courseId: String,
            courseName: String,
            pId: String,
            pName: String,
            position: Int, leftPosition: Int
        )
    }
}
