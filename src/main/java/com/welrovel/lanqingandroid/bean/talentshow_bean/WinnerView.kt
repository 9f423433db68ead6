/*
 * One winner entry with icon and name strings and an integer rank, compared by value.
 */
package com.welrovel.lanqingandroid.bean.talentshow_bean

data class WinnerView(
    val icon: String,
    val name: String,
    val rank: Int
)
