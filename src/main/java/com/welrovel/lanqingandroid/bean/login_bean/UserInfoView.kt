package com.welrovel.lanqingandroid.bean.login_bean

/**
 * Does not implement Serializable, unlike the UserBean that holds it.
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
)
