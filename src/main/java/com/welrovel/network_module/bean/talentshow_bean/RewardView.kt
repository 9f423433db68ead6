package com.welrovel.network_module.bean.talentshow_bean

/**
 * Same fields as PrizeBean plus type, but it is not Parcelable, so it cannot go into a Bundle as
 * is.
 */
data class RewardView(
    val cover: String, // 图片路径
    val level: String, // 奖项
    val name: String, // 名称
    val num: Int, // 个数
    val price: String, // 价格
    val type: Int
)
