/*
 * Bottom sheet that shares one piece of content through ShareUtil.weChatShare from two rows, plus
 * cancel, complaint and shield rows that only show a toast or close. The share rows need a bitmap,
 * so onCreate either waits for Glide to load picUrl or falls back to the launcher icon, and binds
 * both rows only once that bitmap exists. Every handler ends with dismiss(), so each choice closes
 * the sheet.
 */
package com.welrovel.share_module.xpopup

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lxj.xpopup.core.BottomPopupView
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.share_module.R
import com.welrovel.share_module.ShareUtil

/**
 * shareType, title, description and contentId are passed unchanged to every weChatShare call;
 * picUrl decides only where the thumbnail bitmap comes from.
 */
class XpopupShare2(
    context: Context,
    val shareType : String,
    private val title : String,
    private val description : String,
    private val contentId : String,
    private val picUrl : String?
) :
    BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_share2
    }

    override fun onCreate() {
        super.onCreate()
        // With a URL, the two share rows have no click listeners until Glide calls back, so a tap
        // before the image arrives or fails does nothing.
        if(picUrl != null){
            // The listeners are set inside the Glide callbacks so that each click lambda captures
            // whichever bitmap that callback ends up with.
            Glide.with(context).asBitmap().load(picUrl).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    bitmap: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The ll_wechat row passes 1 and the ll_pyq row passes 2 as the first
                    // argument; all other arguments are the same for both rows.
                    findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            ShareUtil.weChatShare(1,shareType,title,description,contentId,bitmap)
                            dismiss()
                        }

                    })
                    findViewById<LinearLayout>(R.id.ll_pyq).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            ShareUtil.weChatShare(2,shareType,title,description,contentId,bitmap)
                            dismiss()
                        }

                    })
                }

                // A failed load still leaves the sheet usable by binding the same two rows to the
                // launcher icon instead of the remote image.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
                    findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            ShareUtil.weChatShare(1,shareType,title,description,contentId,bitmap)
                            dismiss()
                        }

                    })
                    findViewById<LinearLayout>(R.id.ll_pyq).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(v: View?) {
                            ShareUtil.weChatShare(2,shareType,title,description,contentId,bitmap)
                            dismiss()
                        }

                    })
                }
            })
        }else{
            // A null picUrl skips Glide entirely and binds the rows at once with the launcher icon
            // decoded from resources.
            val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
            findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    ShareUtil.weChatShare(1,shareType,title,description,contentId,bitmap)
                    dismiss()
                }

            })
            findViewById<LinearLayout>(R.id.ll_pyq).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    ShareUtil.weChatShare(2,shareType,title,description,contentId,bitmap)
                    dismiss()
                }

            })
        }
        findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }

        })

        // The complaint and shield rows make no call besides the toast and dismiss.
        findViewById<LinearLayout>(R.id.ll_complaint).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ToastyUtil.showToast("\u6295\u8bc9\u6210\u529f\uff0c\u4eca\u540e\u5c06\u4e0d\u518d\u5c55\u793a\u76f8\u5173\u5185\u5bb9")
                dismiss()
            }

        })

        findViewById<LinearLayout>(R.id.ll_shield).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ToastyUtil.showToast("\u5c4f\u853d\u6210\u529f\uff0c\u4eca\u540e\u5c06\u4e0d\u518d\u5c55\u793a\u76f8\u5173\u5185\u5bb9")
                dismiss()
            }

        })
    }

}
