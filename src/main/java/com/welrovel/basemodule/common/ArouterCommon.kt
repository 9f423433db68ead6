/*
 * Route path strings, grouped by feature area, kept as compile-time constants so navigation calls
 * share one spelling of each target path.
 */
package com.welrovel.basemodule.common

/**
 * Arouter 路径跳转统一管理
 *
 */
object ArouterCommon {
    //首页

    const val organization_detail = "/home/organization"//机构
    const val teacher_detail = "/home/teacher"//老师
    const val scholarship = "/home/scholarship"//助学金

    //才艺秀
    const val square="/talentshow_square/square"
    const val competition="/talentshow_competition/competition"

    //才艺秀发布
    const val talentshow_upload="/talentshow_upload/upload"

    //投票
    const val vote_manage="/vote/votemanage"


}
