// Stand-in for the Alipay SDK: a payment that never goes through (billing answers unpaid), no network.
package com.alipay.sdk.app

import android.app.Activity

/**
 * payV2 answers at once, on the calling thread, with resultStatus "6001" (the user left the payment),
 * an empty result and a memo saying so. There is no setting that makes it pay.
 */
class PayTask(private val activity: Activity) {

    fun payV2(orderInfo: String?, showPayLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "6001", "result" to "", "memo" to "支付未完成：用户取消")
}
