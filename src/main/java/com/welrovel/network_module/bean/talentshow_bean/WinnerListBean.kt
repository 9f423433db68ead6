/*
 * Groups a competition id, a winner count and a mutable list of winners.
 */
package com.welrovel.network_module.bean.talentshow_bean

data class WinnerListBean(
    val competitionId: String,
    val winnerNum: Int,
    val winnerViews: MutableList<WinnerView>
)
