package com.welrovel.lanqingandroid.bean.course_bean

/**
 * 课程详情
 */
data class CourseDetail(
    val address: String,
    val beginDate: String,
    val categoryId: String,
    val detailPic: String?,
    val simpleWords: String,
    val detailWords: String,
    val enrolment: Int,
    val enterpriseId: String,
    val hours: Int,
    val id: String,//课程id
    val name: String,
    val outline: String,
    val pics: List<Pic>,
    val price: Double,
    val showList: List<Show>,
    val storeId: String,//机构id
    val storeSimpleInfoView: StoreSimpleInfoView,
    val studentCommentPartView: StudentCommentPartView,
    val tags: String,
    val teacherListViews: List<TeacherViews>,
    val score: String,
    val planState: Int,
    var buyState: Int,  //购买状态
    val isCollect: Int//是否已收藏
)
