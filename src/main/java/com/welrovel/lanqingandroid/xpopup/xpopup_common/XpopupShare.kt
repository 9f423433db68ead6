/*
 * Shows a bottom popup whose two share rows pass shareType, title, description, id_2 and a
 * thumbnail bitmap to ShareUtils.weChatShare. onCreate starts a Glide load of picUrl. The share
 * click listeners are attached only when that load succeeds or fails, so taps on those rows before
 * then do nothing. The cancel row is wired at once, and every click path ends in dismiss().
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lxj.xpopup.core.BottomPopupView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.util.ShareUtils

class XpopupShare(
    context: Context,
    val shareType: String,
    val title: String,
    val description: String,
    val id_2: String,
    val picUrl: String
) : BottomPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        // Disk caching is turned off, so Glide does not read picUrl from its disk cache and
        // fetches it again.
        Glide.with(context)
            .asBitmap()
            .load(picUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(object : SimpleTarget<Bitmap>() {
                // Falls back to the launcher icon as the share thumbnail
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                    // This is the same wiring as in onResourceReady. The two rows differ only in
                    // the first argument: 1 for ll_wechat and 2 for ll_pyq.
                    findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener {
                        ShareUtils.weChatShare(1, shareType, title, description, id_2, bitmap)
                        dismiss()
                    }
                    findViewById<LinearLayout>(R.id.ll_pyq).setOnClickListener {
                        ShareUtils.weChatShare(2, shareType, title, description, id_2, bitmap)
                        dismiss()
                    }
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The loaded bitmap is passed unchanged as the thumbnail.
                    findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener {
                        ShareUtils.weChatShare(1, shareType, title, description, id_2, resource)
                        dismiss()
                    }
                    findViewById<LinearLayout>(R.id.ll_pyq).setOnClickListener {
                        ShareUtils.weChatShare(2, shareType, title, description, id_2, resource)
                        dismiss()
                    }
                }
            })
        // This is registered outside the Glide callbacks, so cancel works while the image is still
        // loading.
        findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    /**
     * The lookups in onCreate need this layout to contain ll_wechat, ll_pyq and tv_cancel.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.popup_share
    }
}
