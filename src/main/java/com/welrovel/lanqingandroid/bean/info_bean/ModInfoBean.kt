/*
 * Six read-only profile text fields, with userName in place of nickName.
 */
package com.welrovel.lanqingandroid.bean.info_bean

data class ModInfoBean(
    val address: String,
    val birthday: String,
    val icon: String,
    val introduce: String,
    val sex: String,
    val userName: String
)
