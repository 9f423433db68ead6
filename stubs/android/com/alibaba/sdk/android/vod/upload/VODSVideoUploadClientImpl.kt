// Stand-in for Aliyun VOD upload: stores the video and its cover under the app's files dir ("vod/") and reports them uploaded.
package com.alibaba.sdk.android.vod.upload

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo

/**
 * No server: uploadWithVideoAndImg posts to the main thread onUploadProgress (whole size) then
 * onUploadSucceed(videoId = md5 of the video's bytes, imageUrl = file: URI of the stored cover).
 * A missing video or cover gives onUploadFailed("FileNotExist", message); missing STS credentials give
 * onUploadFailed("InvalidStsToken", message). cancel() and release() drop a session not yet reported.
 */
class VODSVideoUploadClientImpl(context: Context) : VODSVideoUploadClient {
    private val context = context.applicationContext
    private val handler = Handler(Looper.getMainLooper())
    private var session = 0

    override fun init() {}

    override fun uploadWithVideoAndImg(info: VodSessionCreateInfo, callback: VODSVideoUploadCallback) {
        val id = ++session
        handler.post {
            if (id != session) return@post
            if (info.accessKeyId.isNullOrEmpty() || info.securityToken.isNullOrEmpty()) {
                callback.onUploadFailed("InvalidStsToken", "the session has no STS credentials")
                return@post
            }
            val image = VodLocalStore.store(context, info.imagePath)
            val video = VodLocalStore.store(context, info.videoPath)
            if (image == null || video == null) {
                callback.onUploadFailed("FileNotExist", "cannot read " + (if (image == null) info.imagePath else info.videoPath))
                return@post
            }
            val total = image.length() + video.length()
            callback.onUploadProgress(total, total)
            callback.onUploadSucceed(video.nameWithoutExtension, Uri.fromFile(image).toString())
        }
    }

    override fun cancel() {
        session++
    }

    override fun release() = cancel()
}
