// Stand-in for RongCloud IM: the conversation list, a RecyclerView over RongIMClient's store (name, latest
// message, unread count), refreshed on each change. A click goes to RongIM's list behaviour listener and, unless
// that handles it, opens the conversation. setUri(rong://<pkg>/conversationlist?<type name>=false&..) limits the
// list to the types named.
package io.rong.imkit.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.rong.imkit.R
import io.rong.imkit.RongIM
import io.rong.imkit.model.UIConversation
import io.rong.imkit.userInfoCache.RongUserInfoManager
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

class ConversationListFragment : Fragment() {
    // settable both as `uri = ..` and as setUri(..)
    var uri: Uri? = null
        @JvmName("setUriValue") set(value) {
            field = value
            refresh()
        }
    private val items = mutableListOf<Conversation>()
    private val observer = Runnable { refresh() }

    fun setUri(uri: Uri) {
        this.uri = uri
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.rc_fr_conversationlist, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.rc_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = Adapter()
        }
        RongIMClient.getInstance().observers.add(observer)
        refresh()
    }

    override fun onDestroyView() {
        RongIMClient.getInstance().observers.remove(observer)
        super.onDestroyView()
    }

    /** Shows the list again as the store now holds it (after a logout: empty). */
    fun onRestoreUI() = refresh()

    private fun refresh() {
        val list = view?.findViewById<RecyclerView>(R.id.rc_list) ?: return
        // Only whether each type's parameter is present counts; its value, which in the real IMKit
        // says whether that type is aggregated into one row, is ignored.
        val types = uri?.let { u -> Conversation.ConversationType.values().filter { u.getQueryParameter(it.getName()) != null } }
        items.clear()
        items.addAll(RongIMClient.getInstance().getConversationList().filter { types == null || it.conversationType in types })
        list.adapter?.notifyDataSetChanged()
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.rc_item_conversation, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val c = items[position]
            val v = holder.itemView
            // Names come only from the cache that refreshUserInfoCache and refreshGroupInfoCache
            // fill, else the id, whereas the real IMKit asks the app's user and group info
            // providers.
            val title = RongUserInfoManager.getInstance().displayName(c.conversationType, c.targetId)
            v.findViewById<TextView>(R.id.rc_conversation_title).text = title
            v.findViewById<TextView>(R.id.rc_conversation_content).text = c.latestMessage?.summary() ?: ""
            v.findViewById<TextView>(R.id.rc_unread_message).apply {
                text = c.unreadMessageCount.toString()
                visibility = if (c.unreadMessageCount > 0) View.VISIBLE else View.GONE
            }
            val listener = { RongIM.getInstance().listBehaviorListener }
            val open = { RongIM.getInstance().startConversation(v.context, c.conversationType, c.targetId, title) }
            v.setOnClickListener { if (listener()?.onConversationClick(it.context, it, UIConversation(c)) != true) open() }
            v.setOnLongClickListener { listener()?.onConversationLongClick(it.context, it, UIConversation(c)) == true }
            v.findViewById<View>(R.id.rc_portrait).apply {
                setOnClickListener { if (listener()?.onConversationPortraitClick(it.context, c.conversationType, c.targetId) != true) open() }
                setOnLongClickListener { listener()?.onConversationPortraitLongClick(it.context, c.conversationType, c.targetId) == true }
            }
        }
    }
}
