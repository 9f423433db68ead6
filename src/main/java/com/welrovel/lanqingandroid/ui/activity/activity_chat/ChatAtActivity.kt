/*
 * Lists the members of the group named by the "groupId" extra. When a member's child view is
 * tapped, it passes that member's id, nickname and icon to the chat library's mention manager and
 * closes. The presenter's reply fills the adapter, which starts empty.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_chat

import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.adapter.chat_adapter.ChatAtAdapter
import com.welrovel.lanqingandroid.base.base_mvp.BaseMvpActivity
import com.welrovel.lanqingandroid.bean.chat_bean.GroupChatUserBean
import com.welrovel.lanqingandroid.bean.response.BaseResponseBean
import com.welrovel.lanqingandroid.mvp.contract.chat_contract.ChatGroupDetailTotalMemberContract
import com.welrovel.lanqingandroid.mvp.presenter.chat_presenter.ChatGroupDetailTotalMemberPresenter
import io.rong.imkit.mention.RongMentionManager
import io.rong.imlib.model.UserInfo
import kotlinx.android.synthetic.main.activity_chat_at.*

/**
 * 群聊中@成员：选择群成员后把“@昵称”写进输入框
 */
class ChatAtActivity : BaseMvpActivity<ChatGroupDetailTotalMemberContract.View, ChatGroupDetailTotalMemberPresenter>(),
    ChatGroupDetailTotalMemberContract.View {

    private val adapter = ChatAtAdapter(mutableListOf())

    override fun getLayoutId(): Int = R.layout.activity_chat_at

    override fun createPresenter(): ChatGroupDetailTotalMemberPresenter = ChatGroupDetailTotalMemberPresenter()

    override fun initData() {
        Rv_chat_at.layoutManager = LinearLayoutManager(mActivity)
        Rv_chat_at.adapter = adapter
        // A missing extra sends an empty group id; the presenter answers through
        // groupChattotalMember.
        mPresenter?.groupChattotalMember(intent.getStringExtra("groupId") ?: "", 1, 100)
    }

    override fun initListener() {
        super.initListener()
        img_back.setOnClickListener { finish() }
        // Fires only for child views that ChatAtAdapter registers; position indexes the adapter's
        // current data.
        adapter.setOnItemChildClickListener { _, _, position ->
            val member = adapter.data[position]
            RongMentionManager.getInstance().mentionMember(UserInfo(member.id, member.nickName, Uri.parse(member.icon)))
            finish()
        }
    }

    override fun groupChattotalMember(responseBean: BaseResponseBean<GroupChatUserBean>) {
        // A failed reply leaves the list as it was, which is empty at first.
        if (responseBean.code == 0) {
            adapter.setNewInstance(responseBean.data.chatGroupUserViews.toMutableList())
        }
    }
}
