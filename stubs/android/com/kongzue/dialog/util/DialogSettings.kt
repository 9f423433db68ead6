// Stand-in for Kongzue DialogV3 DialogSettings: the global options its dialogs read when shown.
package com.kongzue.dialog.util

object DialogSettings {
    /** Whether back or a tap outside closes a dialog. */
    var cancelable = true

    /** The stand-in's dialogs are plain Android dialogs built when shown: nothing to prepare. */
    fun init() {}
}
