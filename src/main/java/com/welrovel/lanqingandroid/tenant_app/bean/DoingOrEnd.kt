/*
 * Immutable value for one course record with its teacher, student, cover, icon, Int hours, status
 * and commentType.
 */
package com.welrovel.lanqingandroid.tenant_app.bean

data class DoingOrEnd(
    val commentType: Int,
    val courseId: String,
    val courseName: String,
    val cover: String,
    val hours: Int,
    val icon: String,
    val recordId: String,
    val status: Int,
    val studentId: String,
    val teacherId: String,
    val teacherName: String
)
