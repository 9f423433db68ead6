/*
 * Immutable detail record; type is a raw integer and price a string, neither checked here.
 */
package com.welrovel.lanqingandroid.bean.scholarship_bean

data class ScholarShipDetailBean(
    val account: String,
    val applyForTime: String,
    val floorDescription: String,
    val payDescription: String,
    val price: String,
    val topDescription: String,
    val type: Int
)
