/*
 * Immutable record of an applied course entry; price and time are kept as strings.
 */
package com.welrovel.lanqingandroid.bean.scholarship_bean

data class AppliedScholarShipBean(
    val courseName: String,
    val description: String,
    val price: String,
    val time: String,
    val trainingStudentCurriculumId: String
)
