// Stand-in for Aliyun VOD upload: metadata of a short-video session (kept, not sent anywhere).
package com.alibaba.sdk.android.vod.upload.model

class SvideoInfo {
    var title: String? = null
    var desc: String? = null
    var cateId: Int? = null
}
