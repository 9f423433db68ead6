// Stand-in for Aliyun VOD upload: metadata the app attaches to a queued file (kept, not sent anywhere).
package com.alibaba.sdk.android.vod.upload.model

class VodInfo {
    var title: String? = null
    var desc: String? = null
    var cateId: Int? = null
    var tags: List<String>? = null
}
