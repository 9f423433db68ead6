/*
 * Immutable holder joining one course order with its store: order number and time, course name,
 * picture, price and hours, plus integer status and scholarship fields. Every field is
 * non-nullable, so each must be given a value when an instance is built.
 */
package com.welrovel.lanqingandroid.bean.order_bean

data class AddTeacherBean(
        val address: String,
        val beginDate: String,
        val buyStatus: Int,
        val curriculumName: String,
        val curriculumPic: String,
        val curriculumPrice: Int,
        val hours: Int,
        val icon: String,
        val id: String,
        val name: String,
        val orderNum: String,
        val orderTime: String,
        val scholarship: Int,
        val scholarshipStatus: Int,
        val status: Int,
        val storeName: String,
        val storePic: String
)
