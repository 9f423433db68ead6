// Stand-in for sxu ShadowDrawable: sets a plain rounded background in the given colour (the shadow is not drawn).
package com.sxu.shadowdrawable

import android.graphics.drawable.GradientDrawable
import android.view.View

object ShadowDrawable {

    @JvmStatic
    fun setShadowDrawable(view: View, bgColor: Int, shapeRadius: Int, shadowColor: Int, shadowRadius: Int, offsetX: Int, offsetY: Int) {
        view.background = GradientDrawable().apply {
            setColor(bgColor)
            cornerRadius = shapeRadius.toFloat()
        }
    }
}
