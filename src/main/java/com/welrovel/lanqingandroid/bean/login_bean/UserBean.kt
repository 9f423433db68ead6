/*
 * A serializable record of two tokens, two Int values and a nested UserInfoView, which is also
 * Serializable.
 */
package com.welrovel.lanqingandroid.bean.login_bean

import java.io.Serializable

data class UserBean(
    val isBingingPhone: Int,
    val rongCloudToken: String,
    val status: Int,
    val token: String,
    val userInfoView: UserInfoView
): Serializable
