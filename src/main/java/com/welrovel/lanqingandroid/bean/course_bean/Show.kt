/*
 * Same two URL string fields as Pic, kept as a separate immutable type.
 */
package com.welrovel.lanqingandroid.bean.course_bean

public data class Show(
    val picUrl: String,
    val videoUrl: String
)
