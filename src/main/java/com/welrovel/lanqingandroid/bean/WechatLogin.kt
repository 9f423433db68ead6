package com.welrovel.lanqingandroid.bean

//微信登陆参数
data class WechatLogin(
    val code: String
)
