/*
 * Centered popup offering course consultation for one organization; its consult button opens a
 * private RongIM conversation with that organization.
 */
package com.welrovel.lanqingandroid.xpopup.xpopup_common

import android.content.Context

import androidx.appcompat.widget.AppCompatTextView

import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.lanqingandroid.R

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

class XpopupDelegationForConsult(context: Context, val organizationName: String, val organizationId: String) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_delegation_consult
    }


    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatTextView>(R.id.atv_title).text = "$organizationName" + "为您提供专业的课程咨询服务"
        findViewById<AppCompatTextView>(R.id.atv_consult).setOnClickListener {
            // organizationId is the conversation target and organizationName its shown title; the
            // popup is dismissed only after the chat is started.
            RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, organizationId, organizationName)
            dismiss()
        }
    }

}
