/*
 * Holds one winner's icon string, name and integer rank.
 */
package com.welrovel.network_module.bean.talentshow_bean

data class WinnerView(
    val icon: String,
    val name: String,
    val rank: Int
)
