// Stand-in for Kongzue DialogV3 WaitDialog: one ProgressDialog with the message, closed by dismiss().
@file:Suppress("DEPRECATION")
package com.kongzue.dialog.v3

import android.app.ProgressDialog
import android.content.Context
import com.kongzue.dialog.util.BaseDialog

object WaitDialog {
    private var shown: ProgressDialog? = null

    fun show(context: Context, message: CharSequence) {
        dismiss()
        shown = BaseDialog.show(ProgressDialog(context).apply { setMessage(message) })
    }

    fun dismiss() {
        shown?.dismiss()
        shown = null
    }
}
