/*
 * Holds one student comment with its date, score, text, author icon and nickname, and a reply
 * text.
 */
package com.welrovel.lanqingandroid.bean.organization_bean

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
