package com.welrovel.network_module.bean

/**
 * 请求返回数据类
 */

class BaseResponseBean<T>(
        val code: Int,
        val message: String,
        val data: T
)
