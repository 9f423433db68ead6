/*
 * An immutable record of a teacher summary with an integer score.
 */
package com.welrovel.lanqingandroid.bean.teacher_bean

data class SelectTeacherBean(
    val briefIntroduction: String,
    val id: String,
    val photo: String,
    val realName: String,
    val score: Int
)
