/*
 * Serializable cover-and-id pair, so HomeBean's pics list can be serialized.
 */
package com.welrovel.lanqingandroid.bean.home_bean

import java.io.Serializable

data class Pic(
    val cover: String,
    val id: String
) : Serializable
