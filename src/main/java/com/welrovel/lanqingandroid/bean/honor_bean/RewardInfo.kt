/*
 * A mutable, serializable record of an address, id, name and phone.
 */
package com.welrovel.lanqingandroid.bean.honor_bean

import java.io.Serializable

data class RewardInfo(
    var address: String,
    var id: String,
    var name: String,
    var phone: String
) : Serializable
