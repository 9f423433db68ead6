/*
 * Binds push messages to rows, showing each item's description and its time text as given. It
 * registers no child clicks.
 */
package com.welrovel.lanqingandroid.adapter.chat_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.chat_bean.PushItemBean

class LqPushAdapter(list: MutableList<PushItemBean>) :
    BaseQuickAdapter<PushItemBean, BaseViewHolder>(
        R.layout.lq_push_item_message,
        list
    ) {
    /**
     * Both fields are set exactly as they come, with no formatting applied to the time.
     */
    override fun convert(helper: BaseViewHolder, item: PushItemBean) {
        helper.setText(R.id.tv_push_content, item.description)
        helper.setText(R.id.tv_save_time, item.time)
    }
}
