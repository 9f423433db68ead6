/*
 * Holds a comment count next to a comment list, and the count is not derived from the list size.
 */
package com.welrovel.lanqingandroid.bean.teacher_bean

data class StudentCommentPartView(
    val commentNum: Int,
    val studentCommentViews: List<StudentCommentView>
)
