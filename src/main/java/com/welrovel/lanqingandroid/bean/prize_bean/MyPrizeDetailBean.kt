/*
 * Immutable detail of one prize: reward, ranking and talent show it came from, plus recipient
 * contact, address, price and waybill data.
 */
package com.welrovel.lanqingandroid.bean.prize_bean

data class MyPrizeDetailBean(
    val address: String,
    val cover: String,
    val id: String,
    val name: String,
    val phone: String,
    val price: String,
    val ranking: Int,
    val rewardName: String,
    val status: Int,
    val talentShowId: String,
    val talentShowName: String,
    val trainingTalentShowCompositionId: String,
    val waybillNo: String,
    val waybillPic: String
)
