/*
 * Bottom sheet for sharing a content link to a WeChat chat or the timeline through
 * ShareUtil.weChatShare. When picUrl is given, Glide loads it asynchronously as the thumbnail. In
 * that case the two share buttons are wired only after the load succeeds or fails, and a failed
 * load falls back to the launcher icon. Without picUrl, the launcher icon is used and the buttons
 * are wired at once. Cancel is wired in every case.
 */
package com.welrovel.share_module.xpopup

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lxj.xpopup.core.BottomPopupView
import com.welrovel.share_module.R
import com.welrovel.share_module.ShareUtil

/**
 * shareType selects the URL path inside weChatShare, and values outside its five known types
 * produce an empty link.
 */
class XpopupShare(
    context: Context,
    private val shareType: String,
    private val title: String,
    private val description: String,
    private val id: String,
    private val picUrl: String?
) :
    BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_share
    }

    override fun onCreate() {
        super.onCreate()
        // Until Glide calls back, ll_wechat and ll_pyq have no listeners from this code, so taps
        // made before the image arrives do nothing.
        if (picUrl != null) {
            // Use the loaded picture as thumbnail, falling back to the launcher icon
            Glide.with(context).asBitmap().load(picUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    // Both listeners hold on to the loaded bitmap, which is compressed into
                    // thumbnail bytes only when a button is tapped.
                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener {
                            ShareUtil.weChatShare(
                                1, shareType, title, description, id,
                                bitmap
                            )
                            dismiss()
                        }
                        findViewById<LinearLayout>(R.id.ll_pyq).setOnClickListener {
                            ShareUtil.weChatShare(
                                2, shareType, title, description, id,
                                bitmap
                            )
                            dismiss()
                        }
                    }

                    // On a failed load the same two listeners are bound with the launcher icon, so
                    // sharing still works, only without the remote picture.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                        findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener {
                            ShareUtil.weChatShare(
                                1, shareType, title, description, id,
                                bitmap
                            )
                            dismiss()
                        }
                        findViewById<LinearLayout>(R.id.ll_pyq).setOnClickListener {
                            ShareUtil.weChatShare(
                                2, shareType, title, description, id,
                                bitmap
                            )
                            dismiss()
                        }
                    }
                })
        } else {
            // With no picUrl the listeners are bound right away, using the launcher icon as the
            // thumbnail.
            val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
            findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener {
                ShareUtil.weChatShare(
                    1, shareType, title,
                    description, id, bitmap
                )
                dismiss()
            }
            findViewById<LinearLayout>(R.id.ll_pyq).setOnClickListener {
                ShareUtil.weChatShare(
                    2, shareType, title,
                    description, id, bitmap
                )
                dismiss()
            }
        }
        // Bound outside both branches, so cancel works even while the image load is still pending.
        findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}
