// Stand-in for RongCloud IM: a message of a conversation and the base of its contents.
package io.rong.imlib.model

class Message {
    var messageId = 0
    var targetId: String? = null
    var conversationType: Conversation.ConversationType? = null
    /** Set by the store: the current user for sent messages, the sender (default: targetId) for received ones. */
    var senderUserId: String? = null
    var content: MessageContent? = null
    var sentTime = 0L

    companion object {
        @JvmStatic
        fun obtain(targetId: String?, type: Conversation.ConversationType?, content: MessageContent?) =
            Message().also { it.targetId = targetId; it.conversationType = type; it.content = content }
    }
}

abstract class MessageContent {
    /** The sender's info, attached to sent messages when RongIM.setMessageAttachedUserInfo(true). */
    var userInfo: UserInfo? = null

    /** The line the conversation list and the message list show for this content. */
    internal abstract fun summary(): String
}
