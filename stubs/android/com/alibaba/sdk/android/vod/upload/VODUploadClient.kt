// Stand-in for Aliyun VOD upload: a queue of files uploaded one after another by start().
package com.alibaba.sdk.android.vod.upload

import com.alibaba.sdk.android.vod.upload.model.VodInfo

interface VODUploadClient {
    fun init(accessKeyId: String, accessKeySecret: String, securityToken: String, expireTime: String, callback: VODUploadCallback)
    fun addFile(filePath: String, vodInfo: VodInfo)
    fun start()
    fun clearFiles()
}
