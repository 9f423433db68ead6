// Stand-in for RongCloud IM: one conversation: its messages in a RecyclerView and the input bar (RongExtension:
// input box, send button, the registered modules' plugins). The conversation is setUri's, else the hosting
// activity's intent data (rong://<pkg>/conversation/<type>?targetId=..). Send stores a TextMessage; "@" typed in a
// group goes to RongMentionManager; sender and message clicks go to RongIM's ConversationClickListener. While
// resumed, the conversation's unread count is cleared.
package io.rong.imkit.fragment

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.rong.imkit.R
import io.rong.imkit.RongExtension
import io.rong.imkit.RongExtensionManager
import io.rong.imkit.RongIM
import io.rong.imkit.mention.RongMentionManager
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo
import io.rong.message.TextMessage

class ConversationFragment : Fragment() {
    private var uri: Uri? = null
    private var type: Conversation.ConversationType? = null
    private var targetId: String? = null
    private val items = mutableListOf<Message>()
    private val observer = Runnable { refresh() }

    fun setUri(uri: Uri) {
        this.uri = uri
        if (view != null) bind()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.rc_fr_conversation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.rc_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = Adapter()
        }
        val edit = view.findViewById<EditText>(R.id.rc_edit_text)
        RongMentionManager.getInstance().input = edit
        edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (count == 1 && s[start] == '@' && type == Conversation.ConversationType.GROUP) {
                    RongMentionManager.getInstance().onMentionedInput(type, targetId)
                }
            }
        })
        view.findViewById<View>(R.id.rc_send).setOnClickListener {
            val text = edit.text.toString()
            // Nothing goes over a network: the TextMessage is stored in memory at once, and the
            // box is cleared only when it was stored, unlike the real IMKit, which sends through
            // the RongCloud service.
            if (text.isNotBlank() && RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null)) {
                edit.setText("")
            }
        }
        RongIMClient.getInstance().observers.add(observer)
        bind()
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onDestroyView() {
        RongIMClient.getInstance().observers.remove(observer)
        RongMentionManager.getInstance().input = null
        super.onDestroyView()
    }

    private fun bind() {
        val data = uri ?: activity?.intent?.data
        type = Conversation.ConversationType.of(data?.lastPathSegment)
        targetId = data?.getQueryParameter("targetId")
        val extension = requireView().findViewById<RongExtension>(R.id.rc_extension)
        extension.targetId = targetId
        extension.conversationType = type
        val plugins = extension.findViewById<LinearLayout>(R.id.rc_plugins)
        plugins.removeAllViews()
        for (module in RongExtensionManager.getInstance().extensionModules) {
            for (plugin in module.getPluginModules(type)) {
                plugins.addView(Button(requireContext()).apply {
                    text = plugin.obtainTitle(context)
                    setOnClickListener { plugin.onClick(this@ConversationFragment, extension) }
                })
            }
        }
        refresh()
    }

    private fun refresh() {
        val list = view?.findViewById<RecyclerView>(R.id.rc_list) ?: return
        items.clear()
        items.addAll(RongIMClient.getInstance().getMessages(type, targetId))
        list.adapter?.notifyDataSetChanged()
        if (items.isNotEmpty()) list.scrollToPosition(items.size - 1)
        if (isResumed) RongIM.getInstance().clearMessagesUnreadStatus(type, targetId, null)
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.rc_item_message, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val m = items[position]
            val v = holder.itemView as LinearLayout
            val sender = m.senderUserId ?: ""
            // An unknown sender falls back to the message's attached info, then to the bare id,
            // whereas the real IMKit asks the app's UserInfoProvider.
            val user = RongUserInfoManager.getInstance().getUserInfo(sender) ?: m.content?.userInfo ?: UserInfo(sender, sender, null)
            val listener = { RongIM.getInstance().conversationClickListener }
            v.gravity = if (sender == RongIMClient.getInstance().currentUserId) Gravity.END else Gravity.START
            v.findViewById<TextView>(R.id.rc_sender).apply {
                text = user.name ?: sender
                setOnClickListener { listener()?.onUserPortraitClick(it.context, type, user, targetId) }
                setOnLongClickListener { listener()?.onUserPortraitLongClick(it.context, type, user, targetId) == true }
            }
            v.findViewById<TextView>(R.id.rc_content).apply {
                // Every message shows only its summary text, whereas the real IMKit draws each
                // message type with its own item provider.
                text = m.content?.summary()
                setOnClickListener { listener()?.onMessageClick(it.context, it, m) }
                setOnLongClickListener { listener()?.onMessageLongClick(it.context, it, m) == true }
            }
        }
    }
}
