/*
 * Describes one store by id, name, address and logo, and supports Java serialization.
 */
package com.welrovel.lanqingandroid.bean.talentshow_bean

import java.io.Serializable

data class StoreSimpleView(

    val address: String,
    val id: String,
    val logo: String,
    val name: String
):Serializable
