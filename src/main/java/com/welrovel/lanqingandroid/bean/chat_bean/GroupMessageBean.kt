package com.welrovel.lanqingandroid.bean.chat_bean

/**
 *
 * @Class:      GroupMessageBean
 */
data class GroupMessageBean(
    val chatGroupDisplayViews: List<ChatGroupItemBean>,
    val icons: List<String>,
    val names: List<String>,
    val totalChatMemberNum: Int
)
