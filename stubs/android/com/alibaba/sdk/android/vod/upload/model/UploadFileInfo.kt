// Stand-in for Aliyun VOD upload: a queued file, its metadata and the object key it was stored under.
package com.alibaba.sdk.android.vod.upload.model

class UploadFileInfo(val filePath: String, val vodInfo: VodInfo?) {
    // "vod/<md5>.<ext>" once stored, null before
    var `object`: String? = null
    internal var status = STATUS_INIT

    companion object {
        internal const val STATUS_INIT = 0
        internal const val STATUS_SUCCESS = 1
        internal const val STATUS_FAILURE = 2
    }
}
