/*
 * Holds one talent-show entry; only isLike and likeNum are var, so the like state can change on an
 * existing instance.
 */
package com.welrovel.lanqingandroid.bean.talentshow_bean

data class TalentShowItemBean(
    val activityName: String,
    val cover: String,
    val h: Int,
    val icon: String,
    val id: String,
    var isLike: Int,
    var likeNum: Int,
    val nickName: String,
    val rank: Int,
    val slogan: String,
    val type: Int,
    val userId: String,
    val w: Int,
    val status: Int//1,需要瀑布流
)
