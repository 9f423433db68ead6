/*
 * Immutable value pairing a video's cover image address with its playback address.
 */
package com.welrovel.lanqingandroid.bean.organization_bean

data class VideoBaseView(
    val videoCoverUrl: String, //视频封面
    val videoUrl: String //播放地址
)
