/*
 * Reads three keys from the map; a null map or a missing key gives an empty string.
 */
package com.welrovel.lanqingandroid.bean

/**
 * 支付宝支付结果：resultStatus 9000 为支付成功，memo 为结果说明
 */
class PayResult(rawResult: Map<String, String>?) {
    val resultStatus: String = rawResult?.get("resultStatus") ?: ""
    val result: String = rawResult?.get("result") ?: ""
    val memo: String = rawResult?.get("memo") ?: ""
}
