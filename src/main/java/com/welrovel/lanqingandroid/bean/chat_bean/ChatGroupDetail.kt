/*
 * Immutable record of a group chat: name, icon, member total and member views.
 */
package com.welrovel.lanqingandroid.bean.chat_bean

data class ChatGroupDetail(
    val chatGroupUserViews: List<ChatGroupUserView>,
    val groupChatName: String,
    val totalMemberNum: Int,
    val icon: String
)
