/*
 * Value holder for a course summary; categoryId is typed Any, so it takes any non-null value.
 */
package com.welrovel.lanqingandroid.bean.organization_bean

data class CourseSimpleView(
    val categoryId: Any,
    val enrolment: Int,
    val id: String,
    val logo: String,
    val name: String,
    val price: Int
)
