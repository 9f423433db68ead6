// Stand-in for XPopup AttachPopupView: a popup whose layout sits just below the builder's atView.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity

open class AttachPopupView(context: Context) : BasePopupView(context) {
    override fun placeContent(popup: LayoutParams, content: LayoutParams) {
        content.gravity = Gravity.TOP or Gravity.START
        val (left, top) = belowAtView()
        content.leftMargin = left
        content.topMargin = top
    }
}
