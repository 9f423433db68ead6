// Stand-in for RongCloud IM: the IMKit entry. Connection and the store are RongIMClient's; this keeps the UI
// listeners, the user/group info cache and the current user, and opens ConversationActivity through the
// rong://<package>/conversation/<type>?targetId=..&title=.. intent the manifest declares.
package io.rong.imkit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import io.rong.imkit.mention.RongMentionManager
import io.rong.imkit.model.UIConversation
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Group
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo

class RongIM private constructor() {
    internal var listBehaviorListener: ConversationListBehaviorListener? = null
    internal var conversationClickListener: ConversationClickListener? = null
    private var currentUserInfo: UserInfo? = null
    private var attachUserInfo = false

    /** Each method returns true when it handled the click itself (then the list does nothing more). */
    interface ConversationListBehaviorListener {
        fun onConversationPortraitClick(context: Context?, conversationType: Conversation.ConversationType?, targetId: String?): Boolean
        fun onConversationPortraitLongClick(context: Context?, conversationType: Conversation.ConversationType?, targetId: String?): Boolean
        fun onConversationClick(context: Context?, view: View?, conversation: UIConversation?): Boolean
        fun onConversationLongClick(context: Context?, view: View?, conversation: UIConversation?): Boolean
    }

    interface ConversationClickListener {
        fun onUserPortraitClick(context: Context?, conversationType: Conversation.ConversationType?, user: UserInfo?, targetId: String?): Boolean
        fun onUserPortraitLongClick(context: Context?, conversationType: Conversation.ConversationType?, user: UserInfo?, targetId: String?): Boolean
        fun onMessageClick(context: Context?, view: View?, message: Message?): Boolean
        fun onMessageLongClick(context: Context?, view: View?, message: Message?): Boolean
        fun onMessageLinkClick(context: Context?, link: String?, message: Message?): Boolean
    }

    fun logout() = RongIMClient.getInstance().logout()

    fun refreshUserInfoCache(userInfo: UserInfo?) {
        RongUserInfoManager.getInstance().put(userInfo)
        RongIMClient.getInstance().changed()
    }

    fun refreshGroupInfoCache(group: Group?) {
        RongUserInfoManager.getInstance().put(group)
        RongIMClient.getInstance().changed()
    }

    fun setCurrentUserInfo(userInfo: UserInfo?) {
        currentUserInfo = userInfo
        refreshUserInfoCache(userInfo)
    }

    fun setMessageAttachedUserInfo(attach: Boolean) {
        attachUserInfo = attach
    }

    fun startConversation(context: Context, type: Conversation.ConversationType, targetId: String?, title: String?) {
        val uri = Uri.parse("rong://" + context.packageName).buildUpon().appendPath("conversation")
            .appendPath(type.getName().lowercase()).appendQueryParameter("targetId", targetId)
            .appendQueryParameter("title", title ?: "").build()
        val intent = Intent(Intent.ACTION_VIEW, uri).setPackage(context.packageName)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun startGroupChat(context: Context, groupId: String?, title: String?) =
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title)

    /** Sends as the current user (with the current user info attached if asked); false when not sent. */
    fun sendMessage(message: Message, callback: IRongCallback.ISendMessageCallback?): Boolean {
        if (attachUserInfo) message.content?.userInfo = currentUserInfo
        return RongIMClient.getInstance().sendMessage(message, callback)
    }

    /**
     * pushContent and pushData are ignored here, whereas in the real SDK they supply the remote
     * push notification's text and extra data.
     */
    fun sendLocationMessage(message: Message, pushContent: String?, pushData: String?, callback: IRongCallback.ISendMessageCallback?) {
        sendMessage(message, callback)
    }

    fun getConversationList() = RongIMClient.getInstance().getConversationList()

    /**
     * The callback runs at once, before this returns, and never gets onError, whereas the real SDK
     * answers asynchronously.
     */
    fun getConversationList(callback: RongIMClient.ResultCallback<List<Conversation>>?, vararg types: Conversation.ConversationType) {
        callback?.onSuccess(getConversationList().filter { it.conversationType in types })
    }

    fun clearMessagesUnreadStatus(type: Conversation.ConversationType?, targetId: String?, callback: RongIMClient.ResultCallback<Boolean>?) {
        val conversation = RongIMClient.getInstance().find(type, targetId)
        if (conversation != null && conversation.unreadMessageCount > 0) {
            conversation.unreadMessageCount = 0
            RongIMClient.getInstance().changed()
        }
        callback?.onSuccess(true)
    }

    fun setConversationNotificationStatus(
        type: Conversation.ConversationType?, targetId: String?, status: Conversation.ConversationNotificationStatus,
        callback: RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>?
    ) {
        val conversation = RongIMClient.getInstance().find(type, targetId, true)
        conversation?.notificationStatus = status
        if (conversation == null) callback?.onError(RongIMClient.ErrorCode.NOT_CONNECTED) else callback?.onSuccess(status)
    }

    fun setConversationToTop(type: Conversation.ConversationType?, targetId: String?, top: Boolean, callback: RongIMClient.ResultCallback<Boolean>?) {
        val conversation = RongIMClient.getInstance().find(type, targetId, true)
        conversation?.isTop = top
        RongIMClient.getInstance().changed()
        callback?.onSuccess(conversation != null)
    }

    fun removeConversation(type: Conversation.ConversationType?, targetId: String?, callback: RongIMClient.ResultCallback<Boolean>?) {
        val conversation = RongIMClient.getInstance().find(type, targetId)
        conversation?.let { RongIMClient.getInstance().remove(it) }
        callback?.onSuccess(conversation != null)
    }

    companion object {
        private var instance = RongIM()

        @JvmStatic
        fun getInstance() = instance

        /** A fresh start (as a new process): empty store, caches and listeners, the default extension module. */
        @JvmStatic
        fun init(context: Context, appKey: String?, enablePush: Boolean) {
            // Each init here discards every stored conversation, message, cached user and
            // registered module, whereas the real SDK keeps messages in a local database across
            // init calls.
            instance = RongIM()
            RongIMClient.instance = RongIMClient()
            RongUserInfoManager.instance = RongUserInfoManager()
            RongExtensionManager.instance = RongExtensionManager()
            RongMentionManager.instance = RongMentionManager()
        }

        /**
         * The token is read locally as a user id by RongIMClient's stub, whereas the real SDK
         * sends it to the RongCloud server, which checks it.
         */
        @JvmStatic
        fun connect(token: String?, callback: RongIMClient.ConnectCallbackEx?) = RongIMClient.getInstance().connect(token, callback)

        @JvmStatic
        fun setConnectionStatusListener(listener: RongIMClient.ConnectionStatusListener?) {
            RongIMClient.getInstance().statusListener = listener
        }

        @JvmStatic
        fun setConversationClickListener(listener: ConversationClickListener?) {
            instance.conversationClickListener = listener
        }

        @JvmStatic
        fun setConversationListBehaviorListener(listener: ConversationListBehaviorListener?) {
            instance.listBehaviorListener = listener
        }
    }
}
