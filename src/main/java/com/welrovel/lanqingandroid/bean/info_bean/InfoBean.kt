/*
 * Holds one user profile; id, phone and last login time are read-only, while the other six fields
 * can be reassigned.
 */
package com.welrovel.lanqingandroid.bean.info_bean

data class InfoBean(
    var address: String,
    var birthday: String,
    var icon: String,
    val id: String,
    var introduce: String,
    val lastLoginTime: String,
    var nickName: String,
    val phone: String,
    var sex: String
)
