/*
 * Centered popup showing the amount from a RedPackageEvent, with one area that opens
 * MyScholarshipActivity and a close image; both close the popup.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_common

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.ui.activity.activity_me.activity_scholarship.MyScholarshipActivity

class XpopupRedPackage(context: Context,val redPackage: RedPackageEvent) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_redpackage
    }


    override fun onCreate() {
        super.onCreate()
        // There is no space after the sign here, so money 5 shows as "¥5" and the default shows as
        // "¥0".
        findViewById<AppCompatTextView>(R.id.atv_money).text="¥"+redPackage.money
        findViewById<View>(R.id.view_go).setOnClickListener {
            MyScholarshipActivity.statrActivity(context)
            dismiss()
        }
        findViewById<ImageView>(R.id.img_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Carries the amount as a whole number, defaulting to 0.
     */
    data class RedPackageEvent(val money:Int=0)
}
