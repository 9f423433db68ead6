// Stand-in for RongCloud IM: a row of ConversationListFragment, passed to the list behaviour listener.
package io.rong.imkit.model

import io.rong.imlib.model.Conversation

class UIConversation(val conversation: Conversation) {
    val conversationType get() = conversation.conversationType
    val conversationTargetId get() = conversation.targetId
}
