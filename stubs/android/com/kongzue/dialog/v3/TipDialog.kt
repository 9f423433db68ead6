// Stand-in for Kongzue DialogV3 TipDialog: a short tip, shown as a Toast.
package com.kongzue.dialog.v3

import android.content.Context
import android.widget.Toast

object TipDialog {
    enum class TYPE { ERROR }

    fun show(context: Context, message: CharSequence, type: TYPE) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
