/*
 * Holds one organization's detail data as an immutable value, with nested lists of courses,
 * pictures and recommended teachers, and a student comment section.
 */
package com.welrovel.lanqingandroid.bean.organization_bean

/**
 * Only videoBaseView may be null; counts, distance and coordinates are strings, not numbers.
 */
data class OrganizationDetailBean(
    val businessAddressSystem: String,
    val businessHours: String,
    val courseSimpleViews: List<CourseSimpleView>,
    val curriculumAmount: String,
    val distance: String,
    val lat: String,
    val lng: String,
    val logo: String,
    val name: String,
    val pics: List<Pic>,
    val score: Double,
    val selfDescription: String,
    val storeRecommendTeacherView: List<StoreRecommendTeacherView>,
    val studentAmount: String,
    val studentCommentPartView: StudentCommentPartView,
    val teacherAmount: String,
    val flag: Int,
    val videoBaseView: VideoBaseView?
)
