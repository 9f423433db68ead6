/*
 * Immutable store summary in which only score is a Double; counts, distance and coordinates are
 * strings that callers must parse before doing arithmetic.
 */
package com.welrovel.lanqingandroid.bean.organization_bean

data class StoreSimpleInfoView(
    val curriculumAmount: String,
    val distance: String,
    val id: String,
    val lat: String,
    val lng: String,
    val logo: String,
    val name: String,
    val score: Double,
    val selfDescription: String,
    val teacherAmount: String
)
