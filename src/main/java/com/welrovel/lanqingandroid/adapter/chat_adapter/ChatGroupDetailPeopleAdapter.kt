/*
 * Binds each group member to a cell with the avatar, loaded through GlideImageLoader, and the
 * nickname. No child-click ids are registered, so taps reach the host only through the adapter's
 * item-click listener.
 */
package com.welrovel.lanqingandroid.adapter.chat_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.chat_bean.ChatGroupUserView
import com.welrovel.lanqingandroid.util.GlideImageLoader

class ChatGroupDetailPeopleAdapter(list: MutableList<ChatGroupUserView>) :
    BaseQuickAdapter<ChatGroupUserView, BaseViewHolder>(
        R.layout.chat_group_detail_people_item,
        list
    ) {

    override fun convert(helper: BaseViewHolder, item: ChatGroupUserView) {
        GlideImageLoader.displayImage(context, item.icon, helper.getView(R.id.img_people))
        helper.setText(R.id.tv_nickname, item.nickName)
    }

}
