// Stand-in for XPopup PartShadowPopupView: a popup that covers only the window below the builder's atView, its layout at the top of that part.
package com.lxj.xpopup.impl

import android.content.Context
import android.view.Gravity
import com.lxj.xpopup.core.BasePopupView

open class PartShadowPopupView(context: Context) : BasePopupView(context) {
    override fun placeContent(popup: LayoutParams, content: LayoutParams) {
        popup.topMargin = belowAtView().second
        content.gravity = Gravity.TOP
        content.width = LayoutParams.MATCH_PARENT
    }
}
