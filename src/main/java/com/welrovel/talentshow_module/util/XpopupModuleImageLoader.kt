/*
 * Loads images for XPopup's image viewer through Glide. loadImage shows the image at its original
 * size with a placeholder, and getImageFile downloads the source to a local File while blocking
 * the calling thread.
 */
package com.welrovel.talentshow_module.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.welrovel.talentshowmodule.R
import java.io.File

class XpopupModuleImageLoader : XPopupImageLoader {
    override fun loadImage(
        position: Int,
        uri: Any,
        imageView: ImageView
    ) {
        //必须指定Target.SIZE_ORIGINAL，否则无法拿到原图，只能拿到缩略图
        Glide.with(imageView).load(uri)
            .apply(RequestOptions().placeholder(R.drawable.placeholder).override(Target.SIZE_ORIGINAL))
            .into(imageView)
    }

    override fun getImageFile(context: Context, uri: Any): File? {
        try {
            // get() waits for the download to finish; any failure is printed and the method
            // returns null.
            return Glide.with(context).downloadOnly().load(uri).submit().get()
        } catch (e: Exception) {
            e.printStackTrace(
            )
        }
        return null
    }
}
