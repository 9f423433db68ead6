/*
 * Serializable area record; serializing fails if pinyin, typed Any, holds a non-serializable
 * object.
 */
package com.welrovel.lanqingandroid.bean.amap_bean

import java.io.Serializable

data class AreaBean(
    val adcode: String,
    val citycode: String,
    val lat: String,
    val level: String,
    val lng: String,
    val name: String,
    val pinyin: Any
) : Serializable
