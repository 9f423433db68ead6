package com.welrovel.lanqingandroid.bean

//上传作品
data class UploadWorkViewVideo(
    val age: Int,
    val description: String,
    val storeId: String,
    val talentShowId: String,
    val teacherId: String,
    val videoId: String
)
