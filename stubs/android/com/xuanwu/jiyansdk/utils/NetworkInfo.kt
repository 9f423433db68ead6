// Stand-in for the carrier one-click login SDK (JiYan): tells the SIM's carrier from its MCC+MNC (TelephonyManager).
package com.xuanwu.jiyansdk.utils

import android.content.Context
import android.telephony.TelephonyManager
import com.xuanwu.jiyansdk.AuthHelper

object NetworkInfo {
    private val MOBILE = setOf("46000", "46002", "46004", "46007", "46008")
    private val UNICOM = setOf("46001", "46006", "46009")
    private val TELECOM = setOf("46003", "46005", "46011")

    /** UNKNOWN before AuthHelper.initJiYanSDK or without a SIM. */
    @JvmStatic
    fun getOperatorType(): OperatorType {
        val telephony = AuthHelper.context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val simOperator = telephony?.simOperator.orEmpty()
        return when (simOperator) {
            in MOBILE -> OperatorType.MOBILE
            in UNICOM -> OperatorType.UNICOM
            in TELECOM -> OperatorType.TELECOM
            else -> OperatorType.UNKNOWN
        }
    }
}
