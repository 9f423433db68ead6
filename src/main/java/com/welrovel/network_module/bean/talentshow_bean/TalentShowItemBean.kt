/*
 * Immutable data class holding one talent-show entry, with its vote count, winning rank, number
 * and slogan.
 */
package com.welrovel.network_module.bean.talentshow_bean

data class TalentShowItemBean(
    val activityName: String,
    val cover: String,
    val h: Int,
    val icon: String,
    val id: String,
    val nickName: String,
    val slogan: String, //宣言
    val type: Int,
    val userId: String,
    val voteNum: Int,
    val w: Int,
    val winningRank: Int,
    val number: Int
)
