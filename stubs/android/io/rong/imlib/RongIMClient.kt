// Stand-in for RongCloud IM: the IM client. connect(token) signs in the user the token names (the token is the
// user id, or "<userId>:<anything>"); each user's conversations and messages are kept in memory. There is no
// service: messages are delivered in memory within the running app (a private message also lands, unread, in its
// target's conversation with the sender, its attached sender info going to the user info cache; a group's
// messages are kept for the group, seen by every member); receive(message) makes a message arrive from outside,
// kickOffline() ends the session as another device signing in would.
package io.rong.imlib

import android.os.Handler
import android.os.Looper
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class RongIMClient internal constructor() {
    var currentUserId: String? = null
        private set
    var currentConnectionStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED
        private set
    internal var statusListener: ConnectionStatusListener? = null
    /** Run on the main thread after each change of the store or of the user/group info (the fragments refresh). */
    internal val observers = LinkedHashSet<Runnable>()
    private val stores = HashMap<String, MutableList<Conversation>>()
    private val groups = HashMap<String, MutableList<Message>>()
    private var lastMessageId = 0

    interface ConnectionStatusListener {
        enum class ConnectionStatus(val value: Int) {
            CONNECTED(0), CONNECTING(1), DISCONNECTED(2), KICKED_OFFLINE_BY_OTHER_CLIENT(3), TOKEN_INCORRECT(4)
        }

        fun onChanged(status: ConnectionStatus?)
    }

    enum class ErrorCode { NOT_CONNECTED, INVALID_PARAMETER }

    enum class DatabaseOpenStatus { DATABASE_OPEN_SUCCESS }

    abstract class ConnectCallbackEx {
        abstract fun onSuccess(userId: String?)
        abstract fun onError(errorCode: ErrorCode?)
        abstract fun onTokenIncorrect()
        abstract fun OnDatabaseOpened(status: DatabaseOpenStatus?)
    }

    abstract class ResultCallback<T> {
        abstract fun onSuccess(t: T?)
        abstract fun onError(errorCode: ErrorCode?)
    }

    fun connect(token: String?, callback: ConnectCallbackEx?) {
        val userId = token?.substringBefore(':')
        if (userId.isNullOrEmpty()) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT)
            callback?.onTokenIncorrect()
            return
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING)
        currentUserId = userId
        callback?.OnDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS)
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED)
        callback?.onSuccess(userId)
        changed()
    }

    fun logout() {
        if (currentUserId == null) return
        currentUserId = null
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED)
        changed()
    }

    fun kickOffline() {
        if (currentUserId == null) return
        currentUserId = null
        setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)
        changed()
    }

    private fun setStatus(status: ConnectionStatusListener.ConnectionStatus) {
        currentConnectionStatus = status
        statusListener?.onChanged(status)
    }

    /** The signed-in user's conversations, pinned first, then the newest first (empty when signed out). */
    fun getConversationList(): List<Conversation> =
        store().sortedWith(compareByDescending<Conversation> { it.isTop }.thenByDescending { it.sentTime })

    fun getMessages(type: Conversation.ConversationType?, targetId: String?): List<Message> =
        (if (type == Conversation.ConversationType.GROUP) groups[targetId] else find(type, targetId)?.messages)?.toList() ?: emptyList()

    fun getConversationNotificationStatus(
        type: Conversation.ConversationType?, targetId: String?,
        callback: ResultCallback<Conversation.ConversationNotificationStatus>?
    ) {
        callback?.onSuccess(find(type, targetId)?.notificationStatus ?: Conversation.ConversationNotificationStatus.NOTIFY)
    }

    /** Stores the message as sent by the current user, a private one for its target too; false (and onError) when
     *  signed out or without a target. */
    fun sendMessage(message: Message, callback: IRongCallback.ISendMessageCallback?): Boolean {
        val conversation = find(message.conversationType, message.targetId, true)
        if (conversation == null) {
            callback?.onError(message, if (currentUserId == null) ErrorCode.NOT_CONNECTED else ErrorCode.INVALID_PARAMETER)
            return false
        }
        message.senderUserId = currentUserId
        callback?.onAttached(message)
        add(conversation, message, false)
        if (message.conversationType == Conversation.ConversationType.PRIVATE) {
            val delivered = Message.obtain(currentUserId, message.conversationType, message.content).also { it.senderUserId = currentUserId }
            add(find(message.conversationType, currentUserId, true, message.targetId)!!, delivered, true)
        }
        callback?.onSuccess(message)
        return true
    }

    /** A message arrives in the signed-in user's conversation (message.targetId/conversationType) and counts as
     *  unread; senderUserId defaults to targetId. Returns false, dropping it, when nobody is signed in. */
    fun receive(message: Message): Boolean {
        val conversation = find(message.conversationType, message.targetId, true) ?: return false
        if (message.senderUserId == null) message.senderUserId = message.targetId
        add(conversation, message, true)
        return true
    }

    private fun add(conversation: Conversation, message: Message, incoming: Boolean) {
        message.messageId = ++lastMessageId
        message.sentTime = System.currentTimeMillis()
        val messages = if (conversation.conversationType != Conversation.ConversationType.GROUP) conversation.messages
            else groups.getOrPut(conversation.targetId) { mutableListOf() }
        messages.add(message)
        conversation.latestMessage = message.content
        conversation.sentTime = message.sentTime
        if (incoming) {
            conversation.unreadMessageCount++
            RongUserInfoManager.getInstance().put(message.content?.userInfo)
        }
        changed()
    }

    private fun store(userId: String? = currentUserId): MutableList<Conversation> =
        userId?.let { stores.getOrPut(it) { mutableListOf() } } ?: mutableListOf()

    internal fun find(type: Conversation.ConversationType?, targetId: String?, create: Boolean = false, userId: String? = currentUserId): Conversation? {
        store(userId).firstOrNull { it.conversationType == type && it.targetId == targetId }?.let { return it }
        if (!create || type == null || targetId.isNullOrEmpty() || userId == null) return null
        return Conversation(type, targetId).also { store(userId).add(it) }
    }

    internal fun remove(conversation: Conversation) {
        store().remove(conversation)
        changed()
    }

    internal fun changed() {
        if (Looper.myLooper() == Looper.getMainLooper()) observers.toList().forEach { it.run() }
        else Handler(Looper.getMainLooper()).post { changed() }
    }

    companion object {
        /** Replaced by RongIM.init: a new app process starts with an empty store. */
        internal var instance = RongIMClient()

        @JvmStatic
        fun getInstance() = instance
    }
}
