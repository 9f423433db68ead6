package com.welrovel.network_module.bean.vote_bean

/**
 * 投票管理数据类：可用票数和每日任务
 */

data class VoteManagerBean(
        val currentAvailableVotes: Int,
        val dailyTaskViews: List<DailyTaskView>
)
