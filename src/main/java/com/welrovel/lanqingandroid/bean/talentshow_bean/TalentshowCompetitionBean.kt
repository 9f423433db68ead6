/*
 * Holds two independent lists of the same competition item type, one named inProgress and one
 * named mayInterest.
 */
package com.welrovel.lanqingandroid.bean.talentshow_bean

data class TalentshowCompetitionBean(
    val inProgress: List<TalentshowCompetitionItem>,
    val mayInterest: List<TalentshowCompetitionItem>
)
