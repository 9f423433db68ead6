/*
 * An immutable teacher profile that nests a StudentCommentPartView and a list of CourseBean
 * values, and its score is a Double, unlike the Int score in SelectTeacherBean.
 */
package com.welrovel.lanqingandroid.bean.teacher_bean

import com.welrovel.lanqingandroid.bean.course_bean.CourseBean

data class TeacherBean(
    val age: Int,
    val briefIntroduction: String,
    val curriculumAmount: Int,
    val detailedDescription: String,
    val honors: List<String>,
    val photo: String,
    val realName: String,
    val score: Double,
    val studentAmount: Int,
    val studentCommentPartView: StudentCommentPartView,
    val tags: List<String>,
    val teachAge: Int,
    val courseSimpleViews: List<CourseBean>
)
