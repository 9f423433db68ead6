package com.welrovel.lanqingandroid.bean.course_bean

/**
 * 伙伴课程列表
 */
data class CourseListBean(
    val courseDescription: String,//介绍
    val curriculumId: String,//课程id
    val curriculumName: String,//课程名称
    val curriculumPic: String,// 课程图片
    val curriculumPrice: Int,//课程价格
    val id: String,
    val isComment: Int,//是否评论
    val scholarship: Int,
    var scholarshipStatus: Int,//奖学金状态
    var status: Int,//课程激活状态
    val storeId: String,//机构id
    val storeName: String,//机构名称
    val storePic: String//机构图片
)
