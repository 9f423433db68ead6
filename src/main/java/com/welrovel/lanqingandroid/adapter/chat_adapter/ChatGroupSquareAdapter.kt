/*
 * Binds chat groups to square cells with the group icon, the name and the online member count. It
 * also shows the current user's round avatar, read from the "Config" preferences, on groups whose
 * flag is not 0. atv_join is registered for child-click callbacks.
 */
package com.welrovel.lanqingandroid.adapter.chat_adapter

import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.chat_bean.ChatGroupItemBean
import com.welrovel.lanqingandroid.util.GlideImageLoader

class ChatGroupSquareAdapter(list: MutableList<ChatGroupItemBean>) :
    BaseQuickAdapter<ChatGroupItemBean, BaseViewHolder>(
        R.layout.chat_group_square_item,
        list
    ) {
    init {
        addChildClickViewIds(R.id.atv_join)
    }

    override fun convert(helper: BaseViewHolder, item: ChatGroupItemBean) {

        GlideImageLoader.displayImage(context, item.groupIcon, helper.getView(R.id.img_group))

        helper.setText(R.id.tv_group, item.groupName)

        helper.setText(R.id.apt_people, "${item.groupMemberNum}人在线")

        // The avatar is loaded for every row. The line below then removes it with GONE when flag
        // is 0, so the row leaves no space for it.
        GlideImageLoader.displayCircleImage(
            context,
            SPUtils.getInstance("Config").getString("headimgurl"),
            helper.getView(R.id.img_me)
        )
        helper.setGone(R.id.img_me, item.flag == 0)
    }
}
