/*
 * Shows a centered popup with the rule text passed in, and tapping tv_know closes it.
 */
package com.welrovel.talentshow_module.xpopup

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.talentshowmodule.R
import kotlinx.android.synthetic.main.xpopup_talentshow_rule.view.*

class XpopupTalentShowRule(context: Context,val rule: String): CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_talentshow_rule
    }

    override fun onCreate() {
        super.onCreate()
        // The text is shown exactly as passed, with no formatting applied.
        atv_rule.text = rule
        tv_know.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }
}
