/*
 * Banner page holder for BannerBean: getLayoutId supplies home_banner_item as the page layout, and
 * onBind loads the bean's bannerPic into that layout's banner_image view through GlideImageLoader.
 */
package com.welrovel.lanqingandroid.holder

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.Utils
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.bean.home_bean.BannerBean
import com.welrovel.lanqingandroid.util.GlideImageLoader
import com.zhpan.bannerview.holder.ViewHolder

class AdBannerImageViewHolder : ViewHolder<BannerBean> {
    override fun onBind(itemView: View?, data: BannerBean?, position: Int, size: Int) {
        val imageView = itemView?.findViewById<ImageView>(R.id.banner_image)
        // The !! throws if itemView is null or the layout has no banner_image; a null data passes
        // a null picture on.
        GlideImageLoader.displayImagenoradius(
            Utils.getApp(),
            data?.bannerPic,
            imageView!!
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.home_banner_item
    }
}
