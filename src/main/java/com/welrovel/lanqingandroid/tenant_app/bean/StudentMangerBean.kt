/*
 * Pairs a list of formal students with three student counts and a status code.
 */
package com.welrovel.lanqingandroid.tenant_app.bean

data class StudentMangerBean(
    val formalStudentList: List<SMItemStudent>,
    val formalStudentNum: Int,
    val intentionStudentNum: Int,
    val latentStudentNum: Int,
    val status: Int
)
