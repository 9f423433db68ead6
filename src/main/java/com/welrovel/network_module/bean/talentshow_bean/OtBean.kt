package com.welrovel.network_module.bean.talentshow_bean

/**
 * 选择老师或商家
 */

data class OtBean(
        val storesimpleview: StoreSimpleView,
        val selectteacherbean: SelectTeacherBean
)
