// Stand-in for RongCloud IM: the message a push broadcast carries.
package io.rong.push.notification

import io.rong.imlib.model.Conversation

class PushNotificationMessage(
    val conversationType: Conversation.ConversationType?,
    val targetId: String?,
    val pushContent: String?
)
