/*
 * Carries one student's summary: ids, nickname, icon, introduction and the doingNum and endNum
 * counts.
 */
package com.welrovel.lanqingandroid.tenant_app.bean

data class StudentSimpleView(
    val doingNum: Int,
    val endNum: Int,
    val icon: String,
    val id: String,
    val introduce: String,
    val nickName: String,
    val trainingStudentCurriculumId: String,
    val type: String
)
