/*
 * Carries one talent-show entry's details as an immutable value; rewardView is the only nullable
 * field, so any code reading it must handle null.
 */
package com.welrovel.network_module.bean.talentshow_bean

/**
 * Generated equals and hashCode compare all 21 properties, including both lists, so two instances
 * match only when every field is equal.
 */
data class TalentShowDetailBean(
    val browse: Int,
    val cover: String,
    val h: Int,
    val id: String,
    val myCompositionExtensionViews: List<MyCompositionExtensionView>,
    val picUrls: List<String>,
    val rank: Int,
    val ranking: Int,
    val releaseTime: String,
    val rewardView: RewardView?,
    val slogan: String,
    val status: Int,
    val talentShowId: String,
    val talentShowName: String, // 活动名称
    val type: Int,
    val url: String,
    val userIcon: String,
    val userId: String,
    val userName: String,
    val voteNum: Int,
    val w: Int
)
