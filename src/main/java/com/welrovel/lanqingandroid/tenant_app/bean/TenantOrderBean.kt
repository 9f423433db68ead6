package com.welrovel.lanqingandroid.tenant_app.bean

// 个人预约返回来的数据
data class TenantOrderBean( // 预约详情
    val address: String,
    val briefIntroduction: String,
    val curriculumId: String,
    val curriculumName: String,
    val curriculumPic: String,
    val description: String,
    val getStatus: Int,
    val hours: Int,
    val id: String,
    val isComment: Int,
    val orderTime: String,
    val photo: String,
    val price: String,
    val realName: String,
    val status: Int,
    val storeComment: Int,
    val storeEvaluate: Int,
    val storeName: String,
    val storePic: String
)
