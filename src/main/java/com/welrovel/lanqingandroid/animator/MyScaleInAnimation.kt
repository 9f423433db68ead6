/*
 * Builds the entrance animation for an adapter item: the view grows on both axes from mFrom (0.8
 * by default) to full size. Both animators use the same 400 ms duration and decelerating
 * interpolator, so they stay in step when run together.
 */
package com.welrovel.lanqingandroid.animator

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

import com.chad.library.adapter.base.animation.BaseAnimation

/**
 * Description: <MyScaleInAnimation> 缩放动画
 */
class MyScaleInAnimation @JvmOverloads constructor(
        private val mFrom: Float = DEFAULT_SCALE_FROM
) : BaseAnimation {
    override fun animators(view: View): Array<Animator> {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", mFrom, 1f).run {
            duration = 400
            interpolator = DecelerateInterpolator()
            this
        }
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", mFrom, 1f).run {
            duration = 400
            interpolator = DecelerateInterpolator()
            this
        }
        // Both animators are returned unstarted; the caller decides when to run them.
        return arrayOf(scaleX, scaleY)
    }

    companion object {
        private const val DEFAULT_SCALE_FROM = 0.8f
    }
}
