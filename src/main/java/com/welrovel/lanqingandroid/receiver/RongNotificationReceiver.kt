/*
 * Logs notification arrival and click events from the Rong push SDK. Unlike HWPushMessageReceiver,
 * it returns false from both, so neither event is reported as handled here.
 */
package com.welrovel.lanqingandroid.receiver

import android.content.Context
import android.util.Log

import io.rong.push.PushType
import io.rong.push.notification.PushMessageReceiver
import io.rong.push.notification.PushNotificationMessage

class RongNotificationReceiver : PushMessageReceiver() {

    override fun onNotificationMessageClicked(
        context: Context?,
        type: PushType?,
        message: PushNotificationMessage?
    ): Boolean {
        Log.d("======>", "onNotificationMessageClicked")
        // false leaves the click unclaimed by this receiver.
        return false
    }

    override fun onNotificationMessageArrived(
        context: Context?,
        type: PushType?,
        message: PushNotificationMessage?
    ): Boolean {
        Log.d("======>", "onNotificationMessageArrived")
        return false
    }

}
