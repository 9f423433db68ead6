/*
 * Binds group members to rows that show the avatar, the nickname and a flag label. Each row's
 * rl_chat_at container is registered for child-click callbacks.
 */
package com.welrovel.lanqingandroid.adapter.chat_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.chat_bean.ChatGroupUserView
import com.welrovel.lanqingandroid.util.GlideImageLoader

class ChatAtAdapter(data: MutableList<ChatGroupUserView>) :
    BaseQuickAdapter<ChatGroupUserView, BaseViewHolder>(R.layout.chat_at_item, data) {

    init {
        addChildClickViewIds(R.id.rl_chat_at)

    }

    override fun convert(helper: BaseViewHolder, item: ChatGroupUserView) {
        GlideImageLoader.displayImage(context, item.icon, helper.getView(R.id.img_icon))
        helper.setText(R.id.tv_nickname, item.nickName)
        // Only flag 1 shows the label. Any other value hides it with setVisible(false), which
        // keeps its space in the row, and the explicit true branch restores it on recycled rows.
        if(item.flag == 1){
            helper.setVisible(R.id.tv_flag, true)
        }else{
            helper.setVisible(R.id.tv_flag, false)
        }

    }
}
