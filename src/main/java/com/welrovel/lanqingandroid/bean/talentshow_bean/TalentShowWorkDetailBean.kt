package com.welrovel.lanqingandroid.bean.talentshow_bean

//比赛作品详情
data class TalentShowWorkDetailBean(
    val age: Int,
    val browse: Int,
    val cover: String,//视频封面，视频格式不为空，图片格式为空
    val id: String,//id
    val isLike: Int,
    val likeNum: Int,
    val picUrls: List<String>,
    val recommandList: List<TalentShowItemBean>,//推荐列表
    val releaseTime: String,
    val slogan: String,//宣言
    val status: Int,
    val storeId: String,
    val storeName: String,
    val storePic: String,
    val talentShowId: String,
    val talentShowName: String,
    val teacherId: String,
    val teacherName: String,
    val teacherPic: String,
    val type: Int,
    val url: String,//视频格式地址
    val userIcon: String,//头像
    val userId: String,
    val userName: String,//用户名
    val workStatus: Int,
    val rank: Int,
    val w: Int?,
    val h: Int?
)
