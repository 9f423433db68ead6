/*
 * Request payload that Gson turns into the phone-login JSON body.
 */
package com.welrovel.login_module.ui.activity

data class userRegisterView(
    val invitorId: String,
    val phone: String,
    val verifyCode: String,
)
