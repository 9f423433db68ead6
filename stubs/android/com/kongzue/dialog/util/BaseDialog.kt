// Stand-in for Kongzue DialogV3 BaseDialog: shows the dialogs and keeps the open ones so unload() can close them.
package com.kongzue.dialog.util

import android.app.Dialog

object BaseDialog {
    private val open = mutableListOf<Dialog>()

    internal fun <T : Dialog> show(dialog: T): T {
        dialog.setCancelable(DialogSettings.cancelable)
        dialog.setOnDismissListener { open.remove(dialog) }
        open.add(dialog)
        dialog.show()
        return dialog
    }

    fun unload() = open.toList().forEach { it.dismiss() }
}
