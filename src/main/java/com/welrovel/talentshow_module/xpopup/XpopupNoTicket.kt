/*
 * Shows a centered popup, which XpopupSelectTicket opens when a vote asks for more tickets than
 * are held. Its tv_ok button opens the /vote/votemanage route through ARouter and then closes the
 * popup.
 */
package com.welrovel.talentshow_module.xpopup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.talentshowmodule.R

class XpopupNoTicket(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_no_ticket
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_ok).setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(p0: View?) {
                   dismiss()
                }
            }
        )
        findViewById<TextView>(R.id.tv_ok).setOnClickListener(
            object :OnClickListener{
                override fun onClick(p0: View?) {
                    // Navigation is requested first, and only then does the popup close itself.
                    ARouter.getInstance().build("/vote/votemanage").navigation()
                    dismiss()
                }
            }
        )


    }
}
