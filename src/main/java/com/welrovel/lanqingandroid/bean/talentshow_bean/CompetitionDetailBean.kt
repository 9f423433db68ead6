/*
 * Holds one competition's read-only details; being Serializable requires the nested LogoNameView
 * elements to be Serializable too, which they are.
 */
package com.welrovel.lanqingandroid.bean.talentshow_bean

import java.io.Serializable

data class CompetitionDetailBean(
    val id: String,
    val logoNameViews: List<LogoNameView>,
    val logos: List<Any>,
    val name: String,
    val picCover: String,
    val rewardPicUrls: List<String>,
    val rule: String,
    val slogan: String,
    val startAndEndTime: String,
    val status: Int
):Serializable
