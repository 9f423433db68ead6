/*
 * Immutable value record for one competition, with the period kept as a single string and the
 * status as a raw integer.
 */
package com.welrovel.lanqingandroid.bean.talentshow_bean

data class TalentshowCompetitionItem(
    val id: String,
    val name: String,
    val numberOfApplicants: Int,
    val picCover: String,
    val startAndEndTime: String,
    val status: Int
)
