/*
 * Pairs a ranking with its vote count, both as plain integers.
 */
package com.welrovel.network_module.bean.talentshow_bean

data class VoteRankBean(
    val ranking: Int,
    val voteNum: Int
)
