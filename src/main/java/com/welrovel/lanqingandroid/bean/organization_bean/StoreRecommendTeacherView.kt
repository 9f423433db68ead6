/*
 * Immutable value holding one teacher's id, name, photo, introduction and string tags.
 */
package com.welrovel.lanqingandroid.bean.organization_bean

data class StoreRecommendTeacherView(
    val briefIntroduction: String,
    val id: String,
    val photo: String,
    val realName: String,
    val tags: List<String>
)
