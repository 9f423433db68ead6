package com.welrovel.lanqingandroid.bean.chat_bean

/**
 * Immutable record holding a member list, one separate member view, and two integer markers.
 */
data class GroupChatUserBean(
    val chatGroupUserViews: List<ChatGroupUserView>,
    val chatGroupUserView: ChatGroupUserView,
    val myself: Int,
    val flag: Int
)
