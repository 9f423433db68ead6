/*
 * Groups a list of Consume records with Int isLast and total values.
 */
package com.welrovel.lanqingandroid.tenant_app.bean

data class ConsumeBean(
    val isLast: Int,
    val records: List<Consume>,
    val total: Int
)
