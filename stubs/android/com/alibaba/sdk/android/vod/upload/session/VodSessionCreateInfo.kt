// Stand-in for Aliyun VOD upload: what one video-plus-cover session uploads, with its STS credentials.
package com.alibaba.sdk.android.vod.upload.session

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo

class VodSessionCreateInfo private constructor() {
    var imagePath: String? = null; private set
    var videoPath: String? = null; private set
    var accessKeyId: String? = null; private set
    var accessKeySecret: String? = null; private set
    var securityToken: String? = null; private set
    var expriedTime: String? = null; private set
    var requestID: String? = null; private set
    var isTranscode = false; private set
    var svideoInfo: SvideoInfo? = null; private set
    var vodHttpClientConfig: VodHttpClientConfig? = null; private set

    class Builder {
        private val info = VodSessionCreateInfo()

        fun setImagePath(path: String?) = apply { info.imagePath = path }
        fun setVideoPath(path: String?) = apply { info.videoPath = path }
        fun setAccessKeyId(id: String?) = apply { info.accessKeyId = id }
        fun setAccessKeySecret(secret: String?) = apply { info.accessKeySecret = secret }
        fun setSecurityToken(token: String?) = apply { info.securityToken = token }
        fun setExpriedTime(time: String?) = apply { info.expriedTime = time }
        fun setRequestID(id: String?) = apply { info.requestID = id }
        fun setIsTranscode(transcode: Boolean) = apply { info.isTranscode = transcode }
        fun setSvideoInfo(svideoInfo: SvideoInfo?) = apply { info.svideoInfo = svideoInfo }
        fun setVodHttpClientConfig(config: VodHttpClientConfig?) = apply { info.vodHttpClientConfig = config }
        fun build() = info
    }
}
