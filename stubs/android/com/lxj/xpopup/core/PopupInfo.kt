// Stand-in for XPopup PopupInfo: the options a builder gives its popup.
package com.lxj.xpopup.core

import android.view.View
import com.lxj.xpopup.animator.PopupAnimator
import com.lxj.xpopup.interfaces.SimpleCallback

class PopupInfo {
    var atView: View? = null
    var customAnimator: PopupAnimator? = null
    var isDismissOnTouchOutside = true
    var isRequestFocus = true
    var hasShadowBg = true
    var xPopupCallback: SimpleCallback? = null
    /** 0: no limit. */
    var maxWidth = 0
}
