/*
 * Binds chat groups to rows showing the group name and the member count with an online suffix.
 * tv_accept is registered for child-click callbacks.
 */
package com.welrovel.lanqingandroid.adapter.chat_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.chat_bean.ChatGroupItemBean

class ChatGroupMessageAdapter(list: MutableList<ChatGroupItemBean>) :
    BaseQuickAdapter<ChatGroupItemBean, BaseViewHolder>(R.layout.message_group_item, list) {

    init {
        addChildClickViewIds(R.id.tv_accept)
    }

    override fun convert(helper: BaseViewHolder, item: ChatGroupItemBean) {
        helper.setText(R.id.apt_group_name, item.groupName)

        helper.setText(R.id.tv_state, "${item.groupMemberNum}在线")
        // The view with id view is gone only on the row at adapter position 1, and every other row
        // keeps it.
        helper.setGone(R.id.view, helper.adapterPosition == 1)
    }
}
