package com.welrovel.lanqingandroid.tenant_app.bean

// 租客的个人信息 json解析
data class Tenant_Me(
    val description: String,
    val id: String,
    val logo: String,
    val name: String,
    val remainCoinNum: Int
)
