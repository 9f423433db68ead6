package com.welrovel.lanqingandroid.bean.course_bean

import java.io.Serializable

/**
 *
 * @Class:      CourseBean
 */
data class CourseBean(
    val categoryId: String,
    val enrolment: Int,
    val id: String,
    val logo: String,
    val name: String,
    val price: Int,
    val tags: String,
    val heat: String,
    val distance: String
):Serializable
