/*
 * Immutable holder of nine non-null strings describing one student entry; every field must be
 * supplied.
 */
package com.welrovel.lanqingandroid.tenant_app.bean

data class FindStudent(
    val cityName: String,
    val costDescription: String,
    val courseName: String,
    val entrustId: String,
    val icon: String,
    val name: String,
    val remark: String,
    val studentId: String,
    val time: String
)
