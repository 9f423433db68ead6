/*
 * Immutable record of a course open for application, with its price kept as text.
 */
package com.welrovel.lanqingandroid.bean.scholarship_bean

data class ApplyScholarShipBean(
    val courseName: String,
    val price: String,
    val trainingStudentCurriculumId: String
)
