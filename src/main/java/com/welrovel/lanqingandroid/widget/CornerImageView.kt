/*
 * An image view whose setRoundCorner clips it to a rounded rectangle of the given radius through
 * the banner library's ViewStyleSetter.
 */
package com.welrovel.lanqingandroid.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.zhpan.bannerview.provider.ViewStyleSetter

class CornerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr){
    /**
     * 圆角
     */
    fun setRoundCorner(radius: Int) {
        // Below API 21 the call does nothing, so the view keeps square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val styleSetter = ViewStyleSetter(this)
            styleSetter.setRoundRect(radius)
        }
    }
}
