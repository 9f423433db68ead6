/*
 * Holds one award's details; only address and phone are var, so just those two can be reassigned
 * after construction.
 */
package com.welrovel.lanqingandroid.bean.honor_bean

data class HonorDetail(
    var address: String,
    val awardPics: List<String>,
    val id: String,
    val name: String,
    var phone: String,
    val rule: String,
    val status: Int,
    val talentShowId: String,
    val talentShowName: String,
    val trainingTalentShowCompositionId: String,
    val waybillNo: String,
    val waybillPic: String
)
