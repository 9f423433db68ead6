/*
 * Pairs a status code and a talent show name with a list of stores.
 */
package com.welrovel.lanqingandroid.bean.talentshow_bean

data class GetUpLoadDetailBean(
    val status: Int,
    val storeSimpleViews: List<StoreSimpleView>,
    val talentShowName: String
)
