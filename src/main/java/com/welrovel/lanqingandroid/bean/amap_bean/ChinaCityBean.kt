/*
 * Immutable record of a place's codes, name, pinyin, level and string coordinates, nesting a list
 * of ChinaCity entries.
 */
package com.welrovel.lanqingandroid.bean.amap_bean

data class ChinaCityBean(
    val adcode: String,
    val chinaCities: List<ChinaCity>,
    val citycode: String,
    val lat: String,
    val level: String,
    val lng: String,
    val name: String,
    val pinyin: String
)
