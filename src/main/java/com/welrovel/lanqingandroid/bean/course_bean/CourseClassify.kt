package com.welrovel.lanqingandroid.bean.course_bean

import java.io.Serializable

/**
 *
 * @Class:      CourseClassify
 */
data class CourseClassify(
    val id: String,
    val name: String,
    val secondTagViews: MutableList<SecondTagView>,
    val type: Int,
    var isSelect:Boolean
):Serializable
