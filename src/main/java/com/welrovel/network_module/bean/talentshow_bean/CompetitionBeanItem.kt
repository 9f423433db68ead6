/*
 * One competition entry held in CompetitionBean's three lists, with applicant count, time span and
 * status.
 */
package com.welrovel.network_module.bean.talentshow_bean

data class CompetitionBeanItem(
        val id: String,
        val name: String,
        val numberOfApplicants: Int,
        val picCover: String,
        val startAndEndTime: String,
        val status: Int
)
