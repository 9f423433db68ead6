/*
 * Holds one ticket option along with its reached and selected flags.
 */
package com.welrovel.talentshow_module.bean

data class SelectTicketBean(
        val id: Int,
        val num: String,
        var isReach: Boolean = false, //是否达标
        var isSelect: Boolean = false //是否选择中
)
