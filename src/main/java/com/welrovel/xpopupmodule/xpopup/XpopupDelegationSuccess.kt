/*
 * Centered popup that shows the xpopup_delegation_success layout and closes when tv_ok is tapped.
 */
package com.welrovel.xpopupmodule.xpopup

import android.content.Context

import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.xpopupmodule.R

import kotlinx.android.synthetic.main.xpopup_delegation_success.view.*

class XpopupDelegationSuccess (context: Context) : CenterPopupView(context){
    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_delegation_success
    }

    override fun onCreate() {
        super.onCreate()
        tv_ok.setOnClickListener {
            dismiss()
        }
    }
}
