/*
 * Holds one comment entry; only the comment text and score are var, so just those can change after
 * creation.
 */
package com.welrovel.lanqingandroid.bean.order_bean

data class CommentPartView(
    var comment: String,//评论内容
    val courseId: String,//课程id
    val icon: String,//图标
    val id: String,
    val name: String,
    var score: Float,//分数
    val scoreDecimalType: String,
    val storeId: String,
    val teacherId: String,
    val type: Int
)
