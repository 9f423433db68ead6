/*
 * Intercepts taps in the conversation list so that system conversations open LqPushActivity
 * instead of the kit's normal screen. For a system conversation, both the portrait click and the
 * row click clear its unread state, start the activity and return true. Every other case,
 * including both long presses, returns false so the kit handles it.
 */
package com.welrovel.lanqingandroid.rongconnect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import com.welrovel.lanqingandroid.ui.activity.activity_chat.LqPushActivity

import io.rong.imkit.RongIM
import io.rong.imkit.model.UIConversation
import io.rong.imlib.model.Conversation

/**
 * Activities are started from mActivity rather than from the context passed to each callback.
 */
class MyRongIMConversationListBehaviorListener(val mActivity:Activity) : RongIM.ConversationListBehaviorListener {
    /**
     * 当点击会话头像后执行。
     */
    override fun onConversationPortraitClick(
        context: Context?,
        conversationType: Conversation.ConversationType?,
        targetId: String?
    ): Boolean {
        if (conversationType == Conversation.ConversationType.SYSTEM) {
            // Unread status is cleared before the activity opens, so the list badge is reset even
            // if the user leaves LqPushActivity at once.
            RongIM.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null)
            mActivity.startActivity(Intent(mActivity, LqPushActivity::class.java))
            return true
        }
        return false
    }

    /**
     * 当长按会话头像后执行。
     */
    override fun onConversationPortraitLongClick(
        context: Context?,
        conversationType: Conversation.ConversationType?,
        targetId: String?
    ): Boolean {

        return false
    }

    /**
     * 当点击会话后执行。
     */
    override fun onConversationClick(
        context: Context?,
        view: View?,
        conversation: UIConversation?
    ): Boolean {

        // A null conversation compares unequal to SYSTEM and falls through to false.
        if (conversation?.conversationType == Conversation.ConversationType.SYSTEM) {//传入参数会话类型
            RongIM.getInstance().clearMessagesUnreadStatus(conversation?.conversationType,
                conversation?.conversationTargetId,
                null)
            mActivity.startActivity(Intent(mActivity, LqPushActivity::class.java))
            return true
        }
        return false
    }

    /**
     * 当长按会话后执行。
     */
    override fun onConversationLongClick(
        context: Context?,
        view: View?,
        conversation: UIConversation?
    ): Boolean {
        return false
    }

}
