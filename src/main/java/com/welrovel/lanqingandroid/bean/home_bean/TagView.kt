package com.welrovel.lanqingandroid.bean.home_bean

/**
 * As a data class, equality compares id, logUrl and name together.
 */
data class TagView(
    val id: String,
    val logUrl: String,
    val name: String
)
