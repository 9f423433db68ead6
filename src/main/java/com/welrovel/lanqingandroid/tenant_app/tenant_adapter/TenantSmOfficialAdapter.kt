/*
 * Binds SMItemStudent entries to tenant_sm_official_item rows. It loads the icon through
 * GlideImageLoader and shows the nickname along with the doing and end counts. Taps on tv_chat and
 * rl_official are reported as child clicks.
 */
package com.welrovel.lanqingandroid.tenant_app.tenant_adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.tenant_app.bean.SMItemStudent
import com.welrovel.lanqingandroid.util.GlideImageLoader

class TenantSmOfficialAdapter(list: MutableList<SMItemStudent>) : BaseQuickAdapter<SMItemStudent, BaseViewHolder>(R.layout.tenant_sm_official_item,list) {
    init {
        addChildClickViewIds(R.id.tv_chat,R.id.rl_official)
    }
    override fun convert(holder: BaseViewHolder, item: SMItemStudent){
        val view = holder.getView<ImageView>(R.id.img_icon)
         GlideImageLoader.displayImage(context,item.icon ,view)
        holder.setText(R.id.tv_name,item.nickName)
        // The counts go through toString because BaseViewHolder's setText with an Int reads the
        // number as a string resource id.
        holder.setText(R.id.tv_num_doing,item.doingNum.toString())
        holder.setText(R.id.tv_num_end,item.endNum.toString())

    }
}
