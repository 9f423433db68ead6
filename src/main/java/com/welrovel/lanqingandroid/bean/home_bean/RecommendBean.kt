package com.welrovel.lanqingandroid.bean.home_bean

/**
 * 名师推荐课程
 */
data class RecommendBean(
    val curriculumId: String, //课程Id
    val description: String, //教师介绍
    val pic: String, // 教师头像
    val recommendId: String // 教师ID
)
