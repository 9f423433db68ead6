/*
 * Comment count plus a StudentCommentView list; the Int is stored separately, not computed from
 * the list size.
 */
package com.welrovel.lanqingandroid.bean.organization_bean

data class StudentCommentPartView(
    val commentNum: Int,
    val studentCommentViews: List<StudentCommentView>
)
