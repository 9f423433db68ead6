/*
 * Pairs an Int commentNum with a nullable list of StudentCommentView entries.
 */
package com.welrovel.lanqingandroid.bean.course_bean

public data class StudentCommentPartView(
    val commentNum: Int,
    val studentCommentViews: List<StudentCommentView>?
)
