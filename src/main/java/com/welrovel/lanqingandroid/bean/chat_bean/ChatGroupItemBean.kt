/*
 * Group list entry whose flag and member count are mutable, unlike its other fields.
 */
package com.welrovel.lanqingandroid.bean.chat_bean

data class ChatGroupItemBean(
    var flag: Int,
    val groupIcon: String,
    var groupMemberNum: Int,
    val groupName: String,
    val id: String
)
