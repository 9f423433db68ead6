// Stand-in for RongCloud IM: "@" mentions. ConversationFragment reports "@" typed in a group to the input
// listener; a member picker calls mentionMember(user), which asks the add listener and writes "@name " into the
// open conversation's input box.
package io.rong.imkit.mention

import android.widget.EditText
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.UserInfo

class RongMentionManager internal constructor() {
    private var inputListener: IMentionedInputListener? = null
    private var addListener: IAddMentionedMemberListener? = null
    internal var input: EditText? = null

    /** Asked before a member is added at cursor position [position]; false refuses it. */
    fun interface IAddMentionedMemberListener {
        fun onAddMentionedMember(userInfo: UserInfo?, position: Int): Boolean
    }

    fun setMentionedInputListener(listener: IMentionedInputListener?) {
        inputListener = listener
    }

    fun setAddMentionedMemberListener(listener: IAddMentionedMemberListener?) {
        addListener = listener
    }

    internal fun onMentionedInput(type: Conversation.ConversationType?, targetId: String?) =
        inputListener?.onMentionedInput(type, targetId) ?: false

    fun mentionMember(userInfo: UserInfo) {
        val edit = input ?: return
        val at = edit.selectionStart.coerceAtLeast(0)
        if (addListener?.onAddMentionedMember(userInfo, at) == false) return
        // the "@" that opened the picker is already there
        val text = (if (at > 0 && edit.text[at - 1] == '@') "" else "@") + userInfo.name + " "
        edit.text.insert(at, text)
    }

    companion object {
        internal var instance = RongMentionManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
