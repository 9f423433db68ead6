/*
 * Immutable record of a teacher's introduction, id, photo, name, score and flag.
 */
package com.welrovel.lanqingandroid.bean.course_bean

data class TeacherViews(
    val briefIntroduction: String,
    val id: String,
    val photo: String,
    val realName: String,
    val score: Double,
    val flag: Int
)
