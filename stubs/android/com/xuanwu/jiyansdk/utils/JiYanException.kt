// Stand-in for the carrier one-click login SDK (JiYan): why a one-click login could not be done.
package com.xuanwu.jiyansdk.utils

class JiYanException(val code: Int, message: String, val detail: String) : Exception(message) {
    companion object {
        /** No carrier token for this device (the setting "carrierToken" is empty). */
        internal const val NO_TOKEN = 1
    }
}
