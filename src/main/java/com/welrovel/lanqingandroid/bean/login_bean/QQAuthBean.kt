/*
 * Read-only record of eleven snake_case values: token strings, openid, pf, msg, and integer ret,
 * expiry and cost fields.
 */
package com.welrovel.lanqingandroid.bean.login_bean

data class QQAuthBean(
    val access_token: String,
    val authority_cost: Int,
    val expires_in: Int,
    val login_cost: Int,
    val msg: String,
    val openid: String,
    val pay_token: String,
    val pf: String,
    val pfkey: String,
    val query_authority_cost: Int,
    val ret: Int
)
