package com.welrovel.lanqingandroid.bean.response

/**
 * 请求返回实体类
 */
class BaseResponseBean<T>(
    val code:Int,
    val message:String,
    val data:T
)
