/*
 * Serializable record of id, name, pid and pname strings plus a mutable isSelect flag.
 */
package com.welrovel.lanqingandroid.bean.course_bean

import java.io.Serializable

public data class SecondTagView(
    val id: String,
    val name: String,
    val pid: String,
    val pname: String,
    var isSelect: Boolean
) : Serializable
