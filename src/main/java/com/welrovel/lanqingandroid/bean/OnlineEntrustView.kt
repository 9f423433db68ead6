package com.welrovel.lanqingandroid.bean

/**
 * Carries four mutable strings, and the generated equals compares all four of them.
 */
data class OnlineEntrustView(
    var cityCode: String,
    var priceType: String,
    var remark: String,
    var tagId: String,
)
