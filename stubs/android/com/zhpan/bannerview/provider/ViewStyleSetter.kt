// Stand-in for zhpan BannerViewPager ViewStyleSetter: clips a view to a rounded rectangle.
package com.zhpan.bannerview.provider

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class ViewStyleSetter(private val view: View) {

    fun setRoundRect(radius: Int) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        view.clipToOutline = true
    }
}
