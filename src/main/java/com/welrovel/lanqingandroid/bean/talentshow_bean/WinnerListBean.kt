/*
 * Links a competition id to a mutable list of winners; nothing ties winnerNum to that list's size.
 */
package com.welrovel.lanqingandroid.bean.talentshow_bean

data class WinnerListBean(
    val competitionId: String,
    val winnerNum: Int,
    val winnerViews: MutableList<WinnerView>
)
