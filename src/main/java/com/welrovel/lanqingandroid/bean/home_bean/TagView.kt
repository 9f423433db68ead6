/*
 * Holds a tag's id, name and logUrl string; implements java.io.Serializable.
 */
package com.welrovel.lanqingandroid.bean.home_bean

import java.io.Serializable

data class TagView(
    val id: String,
    val logUrl: String,
    val name: String
) : Serializable
