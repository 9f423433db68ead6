// Stand-in for Aliyun VOD upload: the events of a file-queue upload, each a no-op unless overridden.
package com.alibaba.sdk.android.vod.upload

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo

abstract class VODUploadCallback {
    open fun onUploadStarted(uploadFileInfo: UploadFileInfo?) {}
    open fun onUploadProgress(info: UploadFileInfo?, uploadedSize: Long, totalSize: Long) {}
    open fun onUploadSucceed(info: UploadFileInfo?) {}
    open fun onUploadFailed(info: UploadFileInfo?, code: String?, message: String?) {}
    open fun onUploadTokenExpired() {}
    open fun onUploadRetry(code: String?, message: String?) {}
    open fun onUploadRetryResume() {}
}
