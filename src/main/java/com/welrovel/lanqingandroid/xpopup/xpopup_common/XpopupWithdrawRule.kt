/*
 * Shows a centered dialog whose content comes entirely from its layout; the only control wired
 * here is the tv_know text, which closes it.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_common

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.lanqingandroid.R

class XpopupWithdrawRule(context: Context) : CenterPopupView(context) {
    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatTextView>(R.id.tv_know)
            .setOnClickListener {
                dismiss()
            }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_withdraw_rule

    }
}
