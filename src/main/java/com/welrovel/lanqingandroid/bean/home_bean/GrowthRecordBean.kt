package com.welrovel.lanqingandroid.bean.home_bean

/**
 * 成长记录
 */
data class GrowthRecordBean(
    /**
     * 成长记录图片链接
     */
    val displayPicUrl: String,
    /**
     * 跳转的链接地址
     */
    val link: String
)
