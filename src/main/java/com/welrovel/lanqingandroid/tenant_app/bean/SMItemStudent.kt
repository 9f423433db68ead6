/*
 * Immutable student item with integer doingNum, endNum and type; introduce is the only nullable
 * field.
 */
package com.welrovel.lanqingandroid.tenant_app.bean

data class SMItemStudent(
    val doingNum: Int,
    val endNum: Int,
    val icon: String,
    val id: String,
    val introduce: String?,
    val nickName: String,
    val trainingStudentCurriculumId: String,
    val type: Int
)
