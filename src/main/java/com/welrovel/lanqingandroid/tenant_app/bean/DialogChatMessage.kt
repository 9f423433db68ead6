/*
 * Immutable value holding four Int fields, including remainCoinNum and requiredCoinNum.
 */
package com.welrovel.lanqingandroid.tenant_app.bean

data class DialogChatMessage(
    val havePayFor: Int,
    val remainCoinNum: Int,
    val requiredCoinNum: Int,
    val status: Int
)
