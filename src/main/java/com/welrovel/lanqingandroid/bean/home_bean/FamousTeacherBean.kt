package com.welrovel.lanqingandroid.bean.home_bean

/**
 * 名师工坊
 */
data class FamousTeacherBean(
    val categoryName: String, //tag标签名
    val name: String, //教师姓名
    val picUrl:String, //教师头像Url
    val refId: String, // 课程ID
    val score: String, // 课程评分
    val tags: String, //tag标签描述
    val teacherId: String // 教师ID
)
