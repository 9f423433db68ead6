// Stand-in for RongCloud IM: the input bar of ConversationFragment (input box, send button, plugin buttons),
// knowing the conversation it sends to.
package io.rong.imkit

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import io.rong.imlib.model.Conversation

class RongExtension(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var targetId: String? = null
    var conversationType: Conversation.ConversationType? = null
}
