/*
 * Immutable record pairing a group's id with its name and icon.
 */
package com.welrovel.lanqingandroid.bean.chat_bean

data class GroupBean(
    val groupIcon: String,
    val groupId: String,
    val groupName: String
)
