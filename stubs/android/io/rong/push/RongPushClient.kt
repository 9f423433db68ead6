// Stand-in for RongCloud IM: keeps the push config; no vendor push service is reached.
package io.rong.push

import io.rong.push.pushconfig.PushConfig

object RongPushClient {
    var pushConfig: PushConfig? = null
        private set

    @JvmStatic
    fun setPushConfig(config: PushConfig) {
        pushConfig = config
    }
}
