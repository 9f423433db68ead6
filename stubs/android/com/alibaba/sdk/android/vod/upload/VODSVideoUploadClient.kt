// Stand-in for Aliyun VOD upload: uploads one video with its cover image in a session.
package com.alibaba.sdk.android.vod.upload

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo

interface VODSVideoUploadClient {
    fun init()
    fun uploadWithVideoAndImg(info: VodSessionCreateInfo, callback: VODSVideoUploadCallback)
    fun cancel()
    fun release()
}
