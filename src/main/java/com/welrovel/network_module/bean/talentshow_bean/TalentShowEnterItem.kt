/*
 * Holds one talent-show entry summary as an immutable value whose 13 non-null properties all feed
 * the generated equals, hashCode and copy.
 */
package com.welrovel.network_module.bean.talentshow_bean

data class TalentShowEnterItem(
    val cover: String,
    val h: Int,
    val icon: String,
    val id: String,
    val nickName: String,
    val number: Int,
    val ranking: Int,
    val status: Int,
    val title: String,
    val type: Int,
    val voteNum: Int,
    val w: Int,
    val winningRank: Int
)
