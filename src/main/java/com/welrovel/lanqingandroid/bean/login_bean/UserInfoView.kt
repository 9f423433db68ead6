package com.welrovel.lanqingandroid.bean.login_bean

import java.io.Serializable

/**
 * Serializable, as the UserBean that holds it is.
 */
data class UserInfoView(
    val address: String,
    val birthday: String,
    val icon: String,
    val id: String,
    val introduce: String,
    val lastLoginTime: String,
    val nickName: String,
    val phone: String,
    val sex: String
) : Serializable
