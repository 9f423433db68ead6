// Stand-in for the carrier one-click login SDK (JiYan): what initJiYanSDK found out.
package com.xuanwu.jiyansdk

object GlobalAuthInfo {
    internal var initOpType = "unknown"

    /** The carrier ("mobile", "unicom", "telecom" or "unknown") seen by AuthHelper.initJiYanSDK. */
    @JvmStatic
    fun getInitOpType() = initOpType
}
