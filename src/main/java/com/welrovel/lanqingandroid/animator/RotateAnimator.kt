/*
 * Drives a popup's show and dismiss. initAnimator first hides the target view: zero scale, zero
 * alpha, turned 360 degrees. animateShow then spins it to 0 degrees while it grows and fades in,
 * and animateDismiss spins it to 720 while it shrinks and fades out, both over the inherited
 * duration.
 */
package com.welrovel.lanqingandroid.animator

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.lxj.xpopup.animator.PopupAnimator

class RotateAnimator : PopupAnimator() {
    override fun initAnimator() {
        targetView.scaleX = 0f
        targetView.scaleY = 0f
        targetView.alpha = 0f //透明度
        targetView.rotation = 360f
    }

    override fun animateShow() {
        targetView.animate().rotation(0f)
                .scaleX(1f).scaleY(1f).alpha(1f)
                .setInterpolator(FastOutSlowInInterpolator())
                .setDuration(duration)
                .start()
    }

    override fun animateDismiss() {
        targetView.animate().rotation(720f)
                .scaleX(0f).scaleY(0f).alpha(0f)
                .setInterpolator(FastOutSlowInInterpolator())
                .setDuration(duration)
                .start()
    }
}
