/*
 * Store summary with id, name, logo and address; implements java.io.Serializable.
 */
package com.welrovel.network_module.bean.talentshow_bean

import java.io.Serializable

data class StoreSimpleView(
        val address: String,
        val id: String,
        val logo: String,
        val name: String
) : Serializable
