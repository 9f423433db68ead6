// Stand-in for RongCloud IM: the receiver of the push broadcasts (actions io.rong.push.intent.MESSAGE_ARRIVED,
// MESSAGE_CLICKED, THIRD_PARTY_PUSH_STATE; extras "pushType" (a PushType name), "conversationType" (a type's
// getName()), "targetId", "pushContent", and "action"/"resultCode" for the state). When the subclass returns false,
// an arrived message is shown as a notification (its tap broadcasts MESSAGE_CLICKED) and a clicked one opens the
// conversation.
package io.rong.push.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.push.PushType

abstract class PushMessageReceiver : BroadcastReceiver() {
    abstract fun onNotificationMessageArrived(context: Context?, type: PushType?, message: PushNotificationMessage?): Boolean

    abstract fun onNotificationMessageClicked(context: Context?, type: PushType?, message: PushNotificationMessage?): Boolean

    open fun onThirdPartyPushState(pushType: PushType?, action: String?, resultCode: Long) {}

    override fun onReceive(context: Context, intent: Intent) {
        val type = PushType.values().firstOrNull { it.name == intent.getStringExtra("pushType") } ?: PushType.RONG
        val message = PushNotificationMessage(Conversation.ConversationType.of(intent.getStringExtra("conversationType")),
            intent.getStringExtra("targetId"), intent.getStringExtra("pushContent"))
        when (intent.action) {
            "io.rong.push.intent.MESSAGE_ARRIVED" -> if (!onNotificationMessageArrived(context, type, message)) {
                val manager = context.getSystemService(NotificationManager::class.java)
                manager.createNotificationChannel(NotificationChannel("rong_push", "消息", NotificationManager.IMPORTANCE_DEFAULT))
                val click = Intent(intent).setAction("io.rong.push.intent.MESSAGE_CLICKED").setPackage(context.packageName)
                manager.notify(message.targetId.hashCode(), Notification.Builder(context, "rong_push")
                    .setSmallIcon(context.applicationInfo.icon).setContentText(message.pushContent).setAutoCancel(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, 0, click,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)).build())
            }
            "io.rong.push.intent.MESSAGE_CLICKED" -> if (!onNotificationMessageClicked(context, type, message) &&
                message.conversationType != null && message.targetId != null) {
                RongIM.getInstance().startConversation(context, message.conversationType, message.targetId, null)
            }
            "io.rong.push.intent.THIRD_PARTY_PUSH_STATE" ->
                onThirdPartyPushState(type, intent.getStringExtra("action"), intent.getLongExtra("resultCode", 0))
        }
    }
}
