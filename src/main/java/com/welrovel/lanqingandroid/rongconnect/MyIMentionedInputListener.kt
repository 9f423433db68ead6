/*
 * Receives the IM kit's mention input event, logs the conversation target id and returns true so
 * the event counts as handled by this listener.
 */
package com.welrovel.lanqingandroid.rongconnect

import android.app.Activity
import android.util.Log

import io.rong.imkit.mention.IMentionedInputListener
import io.rong.imlib.model.Conversation

class MyIMentionedInputListener(val activity: Activity) : IMentionedInputListener {

    override fun onMentionedInput(type: Conversation.ConversationType?, targetId: String?): Boolean {
        Log.d("targetId=======>", targetId)
        return true
    }
}
