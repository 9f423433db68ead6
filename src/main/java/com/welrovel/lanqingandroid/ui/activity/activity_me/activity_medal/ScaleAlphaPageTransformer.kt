/*
 * Scales each ViewPager page by its offset from the centre. The centred page grows to 1.05, and
 * pages within one slot shrink linearly toward 0.95 while shifting slightly inward. Pages further
 * away stay at 0.95.
 */
package com.welrovel.lanqingandroid.ui.activity.activity_me.activity_medal

import android.view.View

import androidx.viewpager.widget.ViewPager

import kotlin.math.abs

// 卡片缩放效果
class ScaleAlphaPageTransformer : ViewPager.PageTransformer{
    companion object {
        private const val MIN_SCALE = 0.95f
        private const val MAX_SCALE = 1.05f
    }
    override fun transformPage(page: View, position: Float) {
        //当position为0时，说明当前卡片在卡片中央
        when{
            abs(position) <= 1 ->{
                // The scale is linear in distance: position 0.5 gives 0.95 + 0.10 * 0.5 = 1.0.
                val scaleValue = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1-abs(position))
                page.scaleX = scaleValue
                if (position > 0){
                    page.translationX = -scaleValue * 2
                }else if(position < 0){
                    page.translationX = scaleValue * 2
                }
                page.scaleY = scaleValue
            }
            else -> {
                page.scaleX = MIN_SCALE
                page.scaleY = MIN_SCALE
            }
        }
    }

}
