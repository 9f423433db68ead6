/*
 * Pairs a talent show name and integer status with a list of StoreSimpleView entries.
 */
package com.welrovel.lanqingandroid.bean.talentshow_bean

data class UploadTalentshowBean(
    val status: Int,
    val storeSimpleViews: List<StoreSimpleView>,
    val talentShowName: String
)
