/*
 * Shows a centered popup with the coins a chat needs and the coins the user has, plus a cancel
 * view and a go-to-chat view. The secondary constructor stores both counts, and onCreate writes
 * them into the layout's text views. setslectChat must be called before go-to-chat is tapped,
 * because that click calls the lateinit listener and only then dismisses the popup.
 */
package com.welrovel.lanqingandroid.tenant_app.xpopup

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.lxj.xpopup.core.CenterPopupView
import com.welrovel.lanqingandroid.R

class SouldChatXpopup(context: Context) : CenterPopupView(context) {
    interface SelectChatListner {
        fun selectChat()
    }

    private var requiredCoinNum: Int = 0  //需要多少金币
    private var remainCoinNum: Int = 0  //当前拥有多少金币
    private lateinit var selectchat: SelectChatListner
    /**
     * Counts must come through this constructor; the primary one leaves both at 0, so onCreate
     * would show 0 and 0.
     */
    constructor(requiredCoinNum: Int, remainCoinNum: Int, context: Context) : this(context) {
        this.requiredCoinNum  = requiredCoinNum
        this.remainCoinNum = remainCoinNum
    }

    fun setslectChat(listener: SelectChatListner) {
        this.selectchat = listener
    }

    override fun getImplLayoutId(): Int {
        return R.layout.xpoup_shouldchat
    }

    override fun onCreate() {
        super.onCreate()
        val tv_requiredCoinNum = findViewById<AppCompatTextView>(R.id.tv_requiredCoinNum)
        tv_requiredCoinNum.setText(requiredCoinNum.toString())
        val tv_remainCoinNum = findViewById<AppCompatTextView>(R.id.tv_remainCoinNum)
        tv_remainCoinNum.setText(remainCoinNum.toString())
        val tv_cancel = findViewById<AppCompatTextView>(R.id.tv_cancel)
        tv_cancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                dismiss()
            }
        })
        val tv_go_chat = findViewById<AppCompatTextView>(R.id.tv_go_chat)
        tv_go_chat.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // The listener runs before dismiss; setslectChat must have been called by now, or
                // reading the lateinit field throws.
                selectchat.selectChat()
                dismiss()
            }
        })
    }
}
