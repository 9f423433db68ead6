// Stand-in for Kongzue DialogV3 MessageDialog: an AlertDialog with the title, the message and an OK button.
package com.kongzue.dialog.v3

import android.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialog.util.BaseDialog

object MessageDialog {
    fun show(activity: AppCompatActivity, title: CharSequence, message: CharSequence): AlertDialog =
        BaseDialog.show(AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton("确定", null).create())
}
