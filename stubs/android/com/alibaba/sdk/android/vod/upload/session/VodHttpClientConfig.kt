// Stand-in for Aliyun VOD upload: retry/timeout settings of a session (kept; the stand-in makes no connection).
package com.alibaba.sdk.android.vod.upload.session

class VodHttpClientConfig private constructor(val maxRetryCount: Int, val connectionTimeout: Int, val socketTimeout: Int) {

    class Builder {
        private var maxRetryCount = 2
        private var connectionTimeout = 15000
        private var socketTimeout = 15000

        fun setMaxRetryCount(count: Int) = apply { maxRetryCount = count }
        fun setConnectionTimeout(millis: Int) = apply { connectionTimeout = millis }
        fun setSocketTimeout(millis: Int) = apply { socketTimeout = millis }
        fun build() = VodHttpClientConfig(maxRetryCount, connectionTimeout, socketTimeout)
    }
}
