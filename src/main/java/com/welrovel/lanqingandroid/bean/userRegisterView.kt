/*
 * Immutable pair of phone and verifyCode strings, compared field by field.
 */
package com.welrovel.lanqingandroid.bean

data class userRegisterView(
    val phone: String,
    val verifyCode: String
)
