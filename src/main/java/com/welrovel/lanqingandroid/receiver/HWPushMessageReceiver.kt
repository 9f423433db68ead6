/*
 * Receives push notification callbacks from the Rong push SDK, logs the arrival and click events,
 * and reports both as handled by returning true. Third-party push state changes go straight to the
 * base class unchanged.
 */
package com.welrovel.lanqingandroid.receiver

import android.content.Context
import android.util.Log

import io.rong.push.PushType
import io.rong.push.notification.PushMessageReceiver
import io.rong.push.notification.PushNotificationMessage

class HWPushMessageReceiver : PushMessageReceiver() {

    override fun onNotificationMessageClicked(
        context: Context?,
        type: PushType?,
        message: PushNotificationMessage?
    ): Boolean {
        Log.d("HWPushMessageReceiver", "HWPushMessageReceiver")
        // true reports the click as handled by this receiver, and nothing else is done with the
        // message.
        return true
    }

    override fun onNotificationMessageArrived(
        context: Context?,
        type: PushType?,
        message: PushNotificationMessage?
    ): Boolean {
        Log.d("MessageArrived", "MessageArrived")
        return true
    }

    override fun onThirdPartyPushState(pushType: PushType?, action: String?, resultCode: Long) {
        super.onThirdPartyPushState(pushType, action, resultCode)
    }

}
