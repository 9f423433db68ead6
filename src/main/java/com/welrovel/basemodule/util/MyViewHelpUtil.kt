/*
 * Converts dp to pixels, rounded to the nearest whole pixel: 10dp at density 1.5 gives 15.
 */
package com.welrovel.basemodule.util

import android.content.res.Resources

object MyViewHelpUtil {
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
