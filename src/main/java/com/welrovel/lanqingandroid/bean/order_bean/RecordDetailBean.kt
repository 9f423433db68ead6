/*
 * Carries one order record's details as an immutable value; every property is non-null, and
 * equality, hashing, copy and toString come from the data class.
 */
package com.welrovel.lanqingandroid.bean.order_bean

/**
 * recordTeacherViews is typed Any, so callers must check its runtime type before using it.
 */
data class RecordDetailBean(
    val address: String,
    val beginDate: String,
    val briefIntroduction: String,
    val buyStatus: Int,
    val curriculumName: String,
    val curriculumPic: String,
    val curriculumPrice: Int,
    val description: String,
    val haveSelectTeacher: Int,
    val hours: Int,
    val icon: String,
    val id: String,
    val isComment: Int,
    val name: String,
    val orderNum: String,
    val orderTime: String,
    val recordTeacherViews: Any,
    val scholarship: Int,
    val scholarshipStatus: Int,
    val status: Int,
    val storeComment: Int,
    val storeName: String,
    val storePic: String
)
