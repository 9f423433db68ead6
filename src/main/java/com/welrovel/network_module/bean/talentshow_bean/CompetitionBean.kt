package com.welrovel.network_module.bean.talentshow_bean

/**
 * 比赛项
 */

data class CompetitionBean(
        val collecting: List<CompetitionBeanItem>,
        val inProgress: List<CompetitionBeanItem>,
        val voting: List<CompetitionBeanItem>
)
