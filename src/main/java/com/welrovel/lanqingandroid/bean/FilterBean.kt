/*
 * Pairs an id and des string with an isSelct flag that can be changed after construction because
 * it is a var.
 */
package com.welrovel.lanqingandroid.bean

data class FilterBean(
    val id: String,
    val des: String,
    var isSelct: Boolean
)
