/*
 * Centered popup that only displays its layout's fixed content and closes when the acknowledge
 * button is tapped; it takes no data and reports nothing back.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_common

import android.content.Context

import androidx.appcompat.widget.AppCompatTextView

import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.lanqingandroid.R

/**
 * @description 学费委托规则
 **/
class XpopupDelegationRule(context: Context):CenterPopupView(context){

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_delegation_rule
    }


    override fun onCreate() {
        super.onCreate()

        findViewById<AppCompatTextView>(R.id.tv_know).setOnClickListener {
            dismiss()
        }

    }
}
