/*
 * Same fields and types as StoreSimpleInfoView but a distinct type, so an instance never equals or
 * substitutes for the other.
 */
package com.welrovel.lanqingandroid.bean.organization_bean

data class StoreSimpleInfoViewX(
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
