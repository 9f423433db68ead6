package com.welrovel.lanqingandroid.bean

//上传作品
data class UploadWorkView(
    val age: Int,
    val description: String,
    val picUrls: MutableList<String>,
    val storeId: String,
    val talentShowId: String,
    val teacherId: String,
    val videoId: String
)
