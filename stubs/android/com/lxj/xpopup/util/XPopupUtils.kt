// Stand-in for XPopup XPopupUtils: window measures.
package com.lxj.xpopup.util

import android.content.Context

object XPopupUtils {
    fun getWindowWidth(context: Context) = context.resources.displayMetrics.widthPixels
}
