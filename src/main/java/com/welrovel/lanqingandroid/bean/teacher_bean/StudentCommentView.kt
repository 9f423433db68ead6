/*
 * An immutable record of one comment, where isSelf is an Int rather than a Boolean and score is a
 * Double.
 */
package com.welrovel.lanqingandroid.bean.teacher_bean

data class StudentCommentView(
    val commentDate: String,
    val commentWords: String,
    val id: String,
    val isSelf: Int,
    val score: Double,
    val userIcon: String,
    val userNickname: String,
    val replyWords: String
)
