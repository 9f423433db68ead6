/*
 * Groups a status code, a talent show name and a list of store views.
 */
package com.welrovel.network_module.bean.talentshow_bean

data class UploadTalentshowBean(
    val status: Int,
    val storeSimpleViews: List<StoreSimpleView>,
    val talentShowName: String
)
