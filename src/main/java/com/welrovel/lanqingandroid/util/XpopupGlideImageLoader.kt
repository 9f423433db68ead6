/*
 * Plugs Glide into the XPopup image viewer. loadImage shows the image at its original pixel size
 * with the error drawable as placeholder. getImageFile downloads the source into Glide's cache and
 * returns that file.
 */
package com.welrovel.lanqingandroid.util

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lxj.xpopup.interfaces.XPopupImageLoader
import com.welrovel.lanqingandroid.R

import java.io.File

class XpopupGlideImageLoader : XPopupImageLoader {

    override fun loadImage(position: Int, uri: Any, imageView: ImageView) {
        Glide.with(imageView)
            .load(uri)
            .apply(RequestOptions
                .placeholderOf(R.drawable.error)
                .override(Target.SIZE_ORIGINAL))
            .into(imageView)
    }

    override fun getImageFile(context: Context, uri: Any): File? {
        try {
            // submit().get() blocks the calling thread until the download finishes. Any failure is
            // printed and gives null.
            return Glide.with(context).downloadOnly().load(uri).submit().get()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
