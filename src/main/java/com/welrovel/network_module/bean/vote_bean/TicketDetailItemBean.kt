package com.welrovel.network_module.bean.vote_bean

/**
 * 票数流水item数据，flowingType 0 支出，1 收入
 */

data class TicketDetailItemBean(
        val description: String,
        val flowingType: Int,
        val ticketNumber: Int,
        val time: String
)
