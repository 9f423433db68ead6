/*
 * Immutable teacher record with id, real name, photo, brief introduction and integer score.
 */
package com.welrovel.network_module.bean.talentshow_bean

data class SelectTeacherBean(
        val briefIntroduction: String,
        val id: String,
        val photo: String,
        val realName: String,
        val score: Int
)
