/*
 * Immutable member record; only phone is nullable, so readers must handle a missing phone.
 */
package com.welrovel.lanqingandroid.bean.chat_bean

data class ChatGroupUserView(
    val icon: String,
    val id: String,
    val nickName: String,
    val phone: String?,
    val flag: Int
)
