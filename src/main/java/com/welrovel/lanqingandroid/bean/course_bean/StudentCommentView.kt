/*
 * Immutable comment record; score is a Double, isSelf an Int, and every other field a non-null
 * String.
 */
package com.welrovel.lanqingandroid.bean.course_bean

public data class StudentCommentView(
    val commentDate: String,
    val commentWords: String,
    val id: String,
    val isSelf: Int,
    val score: Double,
    val userIcon: String,
    val userNickname: String,
    val replyWords:String
)
