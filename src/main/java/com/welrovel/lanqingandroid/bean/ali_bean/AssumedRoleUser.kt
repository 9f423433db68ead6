/*
 * Immutable value of two non-null strings, arn and assumedRoleId, compared by value.
 */
package com.welrovel.lanqingandroid.bean.ali_bean

data class AssumedRoleUser(
    val arn: String,
    val assumedRoleId: String
)
