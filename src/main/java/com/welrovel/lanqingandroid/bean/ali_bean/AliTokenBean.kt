/*
 * Immutable holder pairing an AssumedRoleUser and Credentials with a requestId string.
 */
package com.welrovel.lanqingandroid.bean.ali_bean

data class AliTokenBean(
    val assumedRoleUser: AssumedRoleUser,
    val credentials: Credentials,
    val requestId: String
)
