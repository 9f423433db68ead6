/*
 * Immutable value holding one teacher's id, photo and real name.
 */
package com.welrovel.lanqingandroid.bean.order_bean

data class RecordTeacherView(
    val id: String,
    val photo: String,
    val realName: String
)
