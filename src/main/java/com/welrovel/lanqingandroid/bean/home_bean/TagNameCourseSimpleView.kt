/*
 * Holds a tag's id and name with an untyped course list; serializable.
 */
package com.welrovel.lanqingandroid.bean.home_bean

import java.io.Serializable

data class TagNameCourseSimpleView(
    val id: String,
    val name: String,
    val courseSimpleView: List<Any>
) : Serializable
