// Stand-in for RongCloud IM: told when "@" is typed in a group conversation's input box; true = handled.
package io.rong.imkit.mention

import io.rong.imlib.model.Conversation

fun interface IMentionedInputListener {
    fun onMentionedInput(type: Conversation.ConversationType?, targetId: String?): Boolean
}
