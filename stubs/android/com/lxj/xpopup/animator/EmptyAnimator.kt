// Stand-in for XPopup EmptyAnimator: no animation, the popup appears as it is.
package com.lxj.xpopup.animator

class EmptyAnimator : PopupAnimator() {
    override fun initAnimator() {}
    override fun animateShow() {}
    override fun animateDismiss() {}
}
