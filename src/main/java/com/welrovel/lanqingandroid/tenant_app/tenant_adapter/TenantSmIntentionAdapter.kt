/*
 * Binds SMItemStudent entries to tenant_sm_intention_item rows. The icon loads into img_icon
 * through GlideImageLoader, and then nickname and introduce fill the text views. Only tv_chat is
 * registered for child clicks.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.tenant_app.bean.SMItemStudent
import com.welrovel.lanqingandroid.util.GlideImageLoader

class TenantSmIntentionAdapter(list: MutableList<SMItemStudent>) : BaseQuickAdapter<SMItemStudent, BaseViewHolder>(R.layout.tenant_sm_intention_item,list) {
    init {
        addChildClickViewIds(R.id.tv_chat)
    }
    override fun convert(holder: BaseViewHolder, item: SMItemStudent){
        // The view is fetched as an ImageView because GlideImageLoader receives the view itself.
        val view = holder.getView<ImageView>(R.id.img_icon)
        GlideImageLoader.displayImage(context,item.icon ,view)
        holder.setText(R.id.tv_name,item.nickName)
        // A null introduce clears tv_des, so a recycled row shows no earlier text.
        holder.setText(R.id.tv_des, item.introduce ?: "")

    }
}
