/*
 * Mutable recipient record whose Serializable form lets Java serialization write and read it.
 */
package com.welrovel.lanqingandroid.bean.prize_bean

import java.io.Serializable

data class ConsigneeBean(
    var address: String,
    var id: String,
    var name: String,
    var phone: String
) : Serializable
