/*
 * Groups three ScholarshipItemBean lists with integer totals; nothing here checks the totals
 * against the list contents.
 */
package com.welrovel.lanqingandroid.bean.scholarship_bean

data class ScholarshipBean(
    val applyForScholarship: Int,
    val currentScholarship: Int,
    val notPassList: List<ScholarshipItemBean>,
    val receivedList: List<ScholarshipItemBean>,
    val applyForList: List<ScholarshipItemBean>,
    val totalEarnScholarship: Int
)
