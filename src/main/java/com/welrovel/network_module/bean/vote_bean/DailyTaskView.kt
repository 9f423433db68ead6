package com.welrovel.network_module.bean.vote_bean

/**
 * 每日任务item数据
 */

data class DailyTaskView(
        val taskName: String,
        val description: String,
        val availableTicketNum: Int,
        val buttonText: String,
        val url: String
)
