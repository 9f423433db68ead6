// Stand-in for Aliyun VOD upload: the events of a video-plus-cover session.
package com.alibaba.sdk.android.vod.upload

interface VODSVideoUploadCallback {
    fun onUploadSucceed(videoId: String, imageUrl: String)
    fun onUploadFailed(code: String, message: String)
    fun onUploadProgress(uploadedSize: Long, totalSize: Long)
    fun onSTSTokenExpried()
    fun onUploadRetry(code: String, message: String)
    fun onUploadRetryResume()
}
