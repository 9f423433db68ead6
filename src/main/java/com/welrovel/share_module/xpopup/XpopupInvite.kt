/*
 * Bottom sheet that sends an invitation link to WeChat. onCreate decodes the launcher icon once as
 * the thumbnail. It then wires the chat and timeline buttons to ShareUtil.weChatInvite with the
 * stored user id and nickname, and each button closes the sheet after sending. The cancel button
 * only closes the sheet.
 */
package com.welrovel.share_module.xpopup

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.core.BottomPopupView
import com.welrovel.share_module.R
import com.welrovel.share_module.ShareUtil

class XpopupInvite(context: Context, private val description: String) :
    BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_share
    }

    override fun onCreate() {
        super.onCreate()
        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)
        findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener {
            // id and nickname are read from the "Config" preferences when the button is tapped,
            // not when the popup is built, so values saved later are still picked up.
            val id = SPUtils.getInstance("Config").getString("id")
            val nickname = SPUtils.getInstance("Config").getString("nickname")
            ShareUtil.weChatInvite(
                1,
                description,
                id,
                nickname,
                bitmap
            )
            this.dismiss()
        }
        findViewById<LinearLayout>(R.id.ll_pyq).setOnClickListener {
            val id = SPUtils.getInstance("Config").getString("id")
            val nickname = SPUtils.getInstance("Config").getString("nickname")
            // Passing 2 selects the timeline, because weChatInvite sends any type other than 1
            // there.
            ShareUtil.weChatInvite(
                2,
                description,
                id,
                nickname,
                bitmap
            )
            this.dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }
}
