/*
 * Serializable user profile data held inside UserBean; every field, including dates and sex, is a
 * String.
 */
package com.welrovel.basemodule.bean

import java.io.Serializable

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
