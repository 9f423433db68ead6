// Stand-in for RongCloud IM: a conversation of the in-memory store (RongIMClient) with its messages.
package io.rong.imlib.model

class Conversation(val conversationType: ConversationType, val targetId: String) {
    var isTop = false
    var unreadMessageCount = 0
    var latestMessage: MessageContent? = null
    var sentTime = 0L
    var notificationStatus = ConversationNotificationStatus.NOTIFY
    internal val messages = mutableListOf<Message>()

    /** getName() is the name used in conversation URIs (rong://<package>/conversation/<name>). */
    enum class ConversationType(private val uriName: String) {
        PRIVATE("private"), GROUP("group"), PUBLIC_SERVICE("public_service"),
        APP_PUBLIC_SERVICE("app_public_service"), SYSTEM("system");

        fun getName() = uriName

        companion object {
            internal fun of(uriName: String?) = values().firstOrNull { it.uriName == uriName }
        }
    }

    enum class ConversationNotificationStatus(val value: Int) { DO_NOT_DISTURB(0), NOTIFY(1) }
}
