/*
 * Full-screen popup that previews a ready bitmap and lets the user save it or pass it to
 * ShareUtil.ShareImage. The same btm given to the constructor feeds the preview, the save call and
 * both share rows.
 */
package com.welrovel.share_module.xpopup

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.welrovel.share_module.R
import com.welrovel.share_module.ShareUtil

class XpopupShareModel(context: Context, private val btm : Bitmap) :
    FullPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_share_model
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.img_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }

        })
        findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }

        })

        findViewById<LinearLayout>(R.id.ll_save).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Saving passes the fixed name "aaaa" with the bitmap and context to BitmapUtils,
                // then closes the popup.
                BitmapUtils.saveBitmap("aaaa",btm,context)
                dismiss()
            }

        })

        // The share rows pass 1 or 2 to ShareImage and, unlike save, do not call dismiss, so the
        // popup stays open after sharing.
        findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ShareUtil.ShareImage(context,btm,1)
            }

        })

        findViewById<LinearLayout>(R.id.ll_pyq).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                ShareUtil.ShareImage(context,btm,2)
            }

        })
        findViewById<ImageView>(R.id.img_share).setImageBitmap(btm)
    }
}
