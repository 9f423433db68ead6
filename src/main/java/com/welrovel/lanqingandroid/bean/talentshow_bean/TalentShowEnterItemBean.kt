/*
 * Holds a status code, a flag and a list of TalentShowItemBean entries.
 */
package com.welrovel.lanqingandroid.bean.talentshow_bean

data class TalentShowEnterItemBean(
    val status: Int,
    val talentShowListViews: List<TalentShowItemBean>,
    val flag:Int
)
