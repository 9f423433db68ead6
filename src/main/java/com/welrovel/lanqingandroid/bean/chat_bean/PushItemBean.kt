package com.welrovel.lanqingandroid.bean.chat_bean

/**
 *
 * @Class:      PushItemBean
 */
data class PushItemBean(
    val description: String,
    val detailUrl: String,
    val picUrl: String,
    val time: String,
    val title: String
)
