/*
 * Center popup whose maximum width falls back to the full window width when the popup options
 * leave maxWidth at zero.
 */
package com.welrovel.share_module.xpopup

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils

open class FullPopupView(context: Context) : CenterPopupView(context) {
    override fun getMaxWidth(): Int {
        return if (popupInfo.maxWidth == 0) XPopupUtils.getWindowWidth(getContext()) else popupInfo.maxWidth
    }
}
