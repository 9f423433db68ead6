/*
 * Bottom popup with a report row and a cancel button. Tapping the row only shows a local toast and
 * closes; nothing is returned to the caller.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_common

import android.content.Context
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.lxj.xpopup.core.BottomPopupView
import com.welrovel.basemodule.util.ToastyUtil
import com.welrovel.lanqingandroid.R
import com.welrovel.lanqingandroid.base.singleClick

/**
 * @description 举报
 **/
class XpopupReport(context: Context):BottomPopupView(context){

    override fun getImplLayoutId(): Int {
        return R.layout.popup_report
    }


    override fun onCreate() {
        super.onCreate()
        // Goes through the project's singleClick helper with time set to 1000 rather than a plain
        // click listener.
        findViewById<LinearLayout>(R.id.ll_report).singleClick(time = 1000) {
            ToastyUtil.showToast("举报成功,请等待反馈")
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tv_cancel).setOnClickListener {
           dismiss()
        }
    }

}
