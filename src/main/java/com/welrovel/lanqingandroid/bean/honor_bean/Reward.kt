/*
 * Holds one reward entry; status is var, so it can be updated in place.
 */
package com.welrovel.lanqingandroid.bean.honor_bean

data class Reward(
    val createTime: String,
    val id: String,
    val name: String,
    var status: Int
)
