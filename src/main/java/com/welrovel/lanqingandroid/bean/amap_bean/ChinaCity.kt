/*
 * Like AreaBean but not Serializable; chinaCities is untyped Any while pinyin is a String.
 */
package com.welrovel.lanqingandroid.bean.amap_bean

data class ChinaCity(
    val adcode: String,
    val chinaCities: Any,
    val citycode: String,
    val lat: String,
    val level: String,
    val lng: String,
    val name: String,
    val pinyin: String
)
