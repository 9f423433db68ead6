package com.welrovel.basemodule.bean

import java.io.Serializable

/**
 * 用户登陆返回bean
 */
data class UserBean(
    val isBingingPhone: Int,
    val rongCloudToken: String,
    val status: Int,
    val token: String,
    val userInfoView: UserInfoView
):Serializable
