/*
 * Holds one comment's date, text, id, score and author icon and nickname as read-only values.
 */
package com.welrovel.lanqingandroid.bean.course_bean

import java.io.Serializable

data class MoreCommentBean (
    val commentDate: String,
    val commentWords: String,
    val id: String,
    val isSelf: Int, //是否是自己 1:是 0：否
    val score: Int,
    val userIcon: String,
    val userNickname: String
):Serializable
