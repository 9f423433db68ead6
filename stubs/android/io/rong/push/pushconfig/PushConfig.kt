// Stand-in for RongCloud IM: which vendor push channels are enabled.
package io.rong.push.pushconfig

import io.rong.push.PushType

class PushConfig private constructor(val enabledTypes: Set<PushType>) {
    class Builder {
        private val types = mutableSetOf(PushType.RONG)

        /**
         * Ignores appId and appKey, which RongCloud's builder keeps for MiPush.
         */
        fun enableMiPush(appId: String, appKey: String) = apply { types += PushType.XIAOMI }

        fun enableHWPush(enable: Boolean) = apply { if (enable) types += PushType.HUAWEI }

        fun enableFCM(enable: Boolean) = apply { if (enable) types += PushType.GOOGLE_FCM }

        fun enableVivoPush(enable: Boolean) = apply { if (enable) types += PushType.VIVO }

        fun build() = PushConfig(types.toSet())
    }
}
