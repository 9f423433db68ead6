// Stand-in for XPopup PopupAnimator: the show animation a builder's customAnimator runs on the popup's content view.
package com.lxj.xpopup.animator

import android.view.View

abstract class PopupAnimator {
    lateinit var targetView: View
    var duration = 300L

    abstract fun initAnimator()
    abstract fun animateShow()
    abstract fun animateDismiss()
}
