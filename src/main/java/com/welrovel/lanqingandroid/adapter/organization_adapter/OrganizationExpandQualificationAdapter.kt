/*
 * Shows each string as an image in img_qualification through the helper's displayImagenoradius; no
 * child click views are registered, so taps are not passed on as child clicks.
 */
package com.welrovel.lanqingandroid.adapter.organization_adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.util.GlideImageLoader

class OrganizationExpandQualificationAdapter(list: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.organization_expand_qualification_item, list) {


    override fun convert(holder: BaseViewHolder, item: String) {
        GlideImageLoader.displayImagenoradius(context, item, holder.getView(R.id.img_qualification))
    }
}
