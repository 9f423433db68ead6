package com.welrovel.lanqingandroid.tenant_app.tenant_ui.fragment.fragment_tenant_communication

import android.net.Uri

import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.BaseFragment
import com.welrovel.lanqingandroid.tenant_app.tenant_adapter.TenantChatAdapter

import io.rong.imkit.fragment.ConversationListFragment
import io.rong.imlib.model.Conversation

class TenantChatFragment:BaseFragment() {

    companion object{
        fun newInstance():TenantChatFragment{
            return TenantChatFragment()
        }
    }

    private lateinit var adapter: TenantChatAdapter
    private lateinit var list: List<String>

    override fun getLayoutId(): Int {
        return R.layout.fragment_tenant_chat
    }

    override fun lazyLoad() {
        // The layout must host a ConversationListFragment under this id, because the unchecked
        // cast throws if the lookup returns null or another fragment type.
        val fragment = childFragmentManager.findFragmentById(R.id.conversationlist) as ConversationListFragment
        // The URI is built from the host package name plus a "conversationlist" path, with one
        // query parameter per conversation type, and it only takes effect once assigned to the
        // fragment below.
        val uri =
            Uri.parse("rong://" + activity?.applicationInfo?.packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(
                    Conversation.ConversationType.PUBLIC_SERVICE.getName(),
                    "false"
                )
                .appendQueryParameter(
                    Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(),
                    "false"
                )
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build()
        fragment.uri = uri
    }

    override fun initListener() {
        super.initListener()
    }



}
