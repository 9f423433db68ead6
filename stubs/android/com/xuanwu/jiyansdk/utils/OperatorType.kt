// Stand-in for the carrier one-click login SDK (JiYan): the SIM's carrier.
package com.xuanwu.jiyansdk.utils

enum class OperatorType(private val label: String) {
    MOBILE("mobile"), UNICOM("unicom"), TELECOM("telecom"), UNKNOWN("unknown");

    companion object {
        @JvmStatic
        fun getString(type: OperatorType) = type.label
    }
}
