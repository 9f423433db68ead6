package com.welrovel.lanqingandroid.bean.home_bean

/**
 * Data class: two Pics with equal cover and id compare equal.
 */
data class Pic(
    val cover: String,
    val id: String
)
