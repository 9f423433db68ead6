/*
 * Shows a centered confirmation popup after an application succeeds.
 */
package com.welrovel.xpopupmodule.xpopup

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.xpopupmodule.R

/**
 * 入驻申请成功弹窗
 */
class XpopupEnterSuccess(context: Context) : CenterPopupView(context) {

    /**
     * 加载布局
     */
    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_enter_success
    }

    override fun onCreate() {
        super.onCreate()

        // The OK button only closes this popup and triggers nothing else.
        findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            dismiss()
        }
    }
}
