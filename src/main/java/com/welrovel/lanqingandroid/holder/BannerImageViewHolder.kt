/*
 * Banner page holder for Pic: getLayoutId supplies home_banner_item as the page layout, and onBind
 * loads the Pic's cover into that layout's banner_image view through GlideImageLoader.
 */
package com.welrovel.lanqingandroid.holder

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.Utils
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.home_bean.Pic
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.zhpan.bannerview.holder.ViewHolder

class BannerImageViewHolder : ViewHolder<Pic> {
    override fun onBind(itemView: View?, data: Pic?, position: Int, size: Int) {
        val imageView = itemView?.findViewById<ImageView>(R.id.banner_image)
        // The !! throws if itemView is null or banner_image is missing; a null data passes a null
        // cover on.
        GlideImageLoader.displayImagenoradius(
            Utils.getApp(),
            data?.cover,
            imageView!!
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.home_banner_item
    }
}
