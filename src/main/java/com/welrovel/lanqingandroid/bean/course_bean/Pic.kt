/*
 * Holds one immutable pair of picture URL and video URL strings.
 */
package com.welrovel.lanqingandroid.bean.course_bean

public data class Pic(
    val picUrl: String,
    val videoUrl: String
)
