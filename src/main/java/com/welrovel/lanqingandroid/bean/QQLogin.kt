/*
 * Bundles an openId, a token and an integer type as one immutable value.
 */
package com.welrovel.lanqingandroid.bean

data class QQLogin(
    val openId:String,
    val token:String,
    val type:Int
)
