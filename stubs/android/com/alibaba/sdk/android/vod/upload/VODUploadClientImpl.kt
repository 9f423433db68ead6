// Stand-in for Aliyun VOD upload: stores each queued file under the app's files dir ("vod/") and reports it uploaded.
package com.alibaba.sdk.android.vod.upload

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo

/**
 * No server: start() posts, for every file still waiting, onUploadStarted, onUploadProgress (whole size)
 * and onUploadSucceed with `object` = "vod/<md5>.<ext>" (the stored copy), on the main thread. A missing or
 * unreadable file gets onUploadFailed("FileNotExist"); start() before init() with credentials gets
 * onUploadFailed("InvalidStsToken") once the callback is known.
 */
class VODUploadClientImpl(context: Context) : VODUploadClient {
    private val context = context.applicationContext
    private val handler = Handler(Looper.getMainLooper())
    private val files = mutableListOf<UploadFileInfo>()
    private var callback: VODUploadCallback? = null
    private var credentialsSet = false

    override fun init(accessKeyId: String, accessKeySecret: String, securityToken: String, expireTime: String, callback: VODUploadCallback) {
        this.callback = callback
        credentialsSet = accessKeyId.isNotEmpty() && securityToken.isNotEmpty()
    }

    override fun addFile(filePath: String, vodInfo: VodInfo) {
        files.add(UploadFileInfo(filePath, vodInfo))
    }

    override fun start() {
        files.filter { it.status == UploadFileInfo.STATUS_INIT }.forEach { info ->
            handler.post { upload(info) }
        }
    }

    override fun clearFiles() {
        files.clear()
    }

    private fun upload(info: UploadFileInfo) {
        val callback = callback ?: return
        if (info !in files || info.status != UploadFileInfo.STATUS_INIT) return
        callback.onUploadStarted(info)
        if (!credentialsSet) {
            info.status = UploadFileInfo.STATUS_FAILURE
            callback.onUploadFailed(info, "InvalidStsToken", "init() was not given STS credentials")
            return
        }
        val stored = VodLocalStore.store(context, info.filePath)
        if (stored == null) {
            info.status = UploadFileInfo.STATUS_FAILURE
            callback.onUploadFailed(info, "FileNotExist", "cannot read " + info.filePath)
            return
        }
        callback.onUploadProgress(info, stored.length(), stored.length())
        info.`object` = "vod/" + stored.name
        info.status = UploadFileInfo.STATUS_SUCCESS
        callback.onUploadSucceed(info)
    }
}
