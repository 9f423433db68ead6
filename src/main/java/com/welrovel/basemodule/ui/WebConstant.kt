/*
 * Agreement page URLs, plus the integer page keys that WebActivity switches on to choose its
 * title.
 */
package com.welrovel.basemodule.ui

object WebConstant {
    const val privacy_url = "https://app.vendor.example/portal/privacyProtocol"  //隐私协议
    const val service_url = "https://app.vendor.example/portal/userAgreement"  //服务协议

    const val privacy = 0
    const val service = 1
    const val growth = 2


}
