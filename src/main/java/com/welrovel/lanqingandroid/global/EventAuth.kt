package com.welrovel.lanqingandroid.global

/**
 * desc   : 第三方授权登录事件
 */
data class EventAuth(val carrierType: Int, val token: String)
