package com.welrovel.network_module.bean.signin_bean

/**
 * 签到数据类
 */

data class SignInBean(
        val alreadySignNum: Int,
        val isSign: Int,
        val signListViews: List<SignViews>,
        val todayTicketNum: String
)
