/*
 * One prize list entry; because status is a var that also feeds equals and hashCode, changing it
 * alters both.
 */
package com.welrovel.lanqingandroid.bean.prize_bean

data class MyPrizeItemBean(
    val competitionName: String,
    val createTime: String,
    val id: String,
    val rewardName: String,
    var status: Int
)
