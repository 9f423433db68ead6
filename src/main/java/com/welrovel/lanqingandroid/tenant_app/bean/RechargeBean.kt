/*
 * Holds a list of Record items alongside the integer fields isLast and total.
 */
package com.welrovel.lanqingandroid.tenant_app.bean

data class RechargeBean(
    val isLast: Int,
    val records: List<Record>,
    val total: Int
)
