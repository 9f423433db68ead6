/*
 * Immutable banner record holding description, id, picture, related information and an integer
 * type.
 */
package com.welrovel.lanqingandroid.bean.home_bean

data class BannerBean(
    val bannerDescription: String,
    val bannerId: String,
    val bannerPic: String,
    val involveInformation: String,
    val type: Int
)
