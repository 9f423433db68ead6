package com.welrovel.lanqingandroid.bean.order_bean

/**
 * Every field is read-only, so copy() is the way to get a changed instance. Status fields are
 * plain Ints, and nothing here checks their range.
 */
data class OrderDetailBean(
    val address: String,//课程地址
    val beginDate: String,//上课时间
    val briefIntroduction: String,//课程简介
    val buyStatus: Int,//购买状态
    val curriculumName: String,
    val curriculumPic: String,
    val curriculumPrice: Int,//课程价格
    val haveSelectTeacher: Int,//选课状态
    val hours: Int,//上课时长
    val icon: String,//商家图标
    val id: String,//课程id
    val name: String,//课程名称
    val orderNum: String,//订单编号
    val orderTime: String,//预约下单时间
    val recordTeacherViews: List<RecordTeacherView>,
    val scholarship: Int,//课程奖学金
    val scholarshipStatus: Int,//奖学金状态
    val status: Int,//订单状态
    val storeName: String,//商家名称
    val storePic: String//商品图片
)
