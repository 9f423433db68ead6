/*
 * Bundles one StoreSimpleView with one SelectTeacherBean so both can travel as a single value.
 */
package com.welrovel.lanqingandroid.bean.talentshow_bean

import com.welrovel.lanqingandroid.bean.teacher_bean.SelectTeacherBean

data class OtBean(
    val storesimpleview: StoreSimpleView,
    val selectteacherbean: SelectTeacherBean
)
