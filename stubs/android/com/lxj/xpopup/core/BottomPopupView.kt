// Stand-in for XPopup BottomPopupView: a popup whose layout spans the window's width at its bottom.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity

open class BottomPopupView(context: Context) : BasePopupView(context) {
    override fun placeContent(popup: LayoutParams, content: LayoutParams) {
        content.gravity = Gravity.BOTTOM
        content.width = LayoutParams.MATCH_PARENT
    }
}
