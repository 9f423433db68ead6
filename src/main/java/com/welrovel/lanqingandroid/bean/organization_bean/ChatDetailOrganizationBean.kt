/*
 * Immutable holder for an organization summary with course and teacher counts, score and
 * description, compared by value.
 */
package com.welrovel.lanqingandroid.bean.organization_bean

data class ChatDetailOrganizationBean(
    val curriculumAmount: Int,
    val enterpriseId: String,
    val id: String,
    val logo: String,
    val name: String,
    val score: Double,
    val selfDescription: String,
    val teacherAmount: Int
)
