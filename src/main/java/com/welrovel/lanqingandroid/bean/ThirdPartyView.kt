package com.welrovel.lanqingandroid.bean

//第三方登录参数
data class ThirdPartyView(
    val phone: String,
    val type: Int,
    val userId: String,
    val verifyCode: String
)
