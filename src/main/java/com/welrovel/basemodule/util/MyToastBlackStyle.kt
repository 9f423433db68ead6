/*
 * Toast style with a semi-transparent black background, white 12sp text, 5dp corners, 12dp start
 * and 10dp top padding, and zero elevation.
 */
package com.welrovel.basemodule.util

import android.content.Context
import android.graphics.Color

import com.hjq.toast.style.BaseToastStyle

class MyToastBlackStyle(context: Context) : BaseToastStyle(context) {

    override fun getCornerRadius(): Int {
        return dp2px(5f)
    }

    override fun getBackgroundColor(): Int {
        // An alpha of CC is 204 out of 255, which is about 80% opacity over black.
        return Color.parseColor("#CC000000")
    }

    override fun getTextColor(): Int {
        return Color.parseColor("#FFFFFFFF")
    }

    override fun getTextSize(): Float {
        return sp2px(12f).toFloat()
    }

    override fun getPaddingStart(): Int {
        return dp2px(12f);
    }

    override fun getPaddingTop(): Int {
        return dp2px(10f)
    }

    override fun getZ(): Int {
        return 0
    }

}
