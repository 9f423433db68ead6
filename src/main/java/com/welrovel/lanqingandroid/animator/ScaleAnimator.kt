/*
 * Popup animator in which only opacity changes. initAnimator sets full scale, no rotation and half
 * alpha, animateShow fades to alpha 1 over the inherited duration, and animateDismiss fades to 0.
 */
package com.welrovel.lanqingandroid.animator

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.lxj.xpopup.animator.PopupAnimator

/**
 * 自定义动画
 */
class ScaleAnimator : PopupAnimator() {
    override fun initAnimator() {
        targetView.scaleX = 1f
        targetView.scaleY = 1f
        targetView.alpha = 0.5f //透明度
        targetView.rotation = 0f
    }

    override fun animateShow() {
        targetView.animate().rotation(0f)
            .scaleX(1f).scaleY(1f).alpha(1f)
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(duration)
            .start()
    }

    override fun animateDismiss() {
        // The rotation and scale targets equal the values set in initAnimator, so dismiss is a
        // pure fade-out.
        targetView.animate().rotation(0f)
            .scaleX(1f).scaleY(1f).alpha(0f)
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(duration)
            .start()
    }

}
