// Stand-in for XPopup XPopupImageLoader: draws an image viewer's pages and fetches their files.
package com.lxj.xpopup.interfaces

import android.content.Context
import android.widget.ImageView
import java.io.File

interface XPopupImageLoader {
    fun loadImage(position: Int, uri: Any, imageView: ImageView)
    fun getImageFile(context: Context, uri: Any): File?
}
