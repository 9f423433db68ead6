/*
 * Element type of ScholarshipBean's three lists; status and type stay raw integers.
 */
package com.welrovel.lanqingandroid.bean.scholarship_bean

data class ScholarshipItemBean(
    val date: String,
    val id: String,
    val name: String,
    val scholarship: Int,
    val scholarshipStatus: Int,
    val type: Int
)
