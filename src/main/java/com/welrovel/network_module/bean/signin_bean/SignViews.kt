package com.welrovel.network_module.bean.signin_bean

/**
 * 签到item数据
 */

data class SignViews(
        val colorType: Int,
        val day: String,
        val isRed: Int,
        val ticketNum: Int,

        var isSingIn: Boolean = false,//是否签到
        var isToday: Boolean = false//是否是当天日期

)
